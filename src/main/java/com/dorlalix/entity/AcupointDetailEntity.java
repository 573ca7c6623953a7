/*
 * Serializable data holder for one acupoint's full details; Lombok @Data generates getters,
 * setters, equals, hashCode and toString.
 */
package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class AcupointDetailEntity implements Serializable {
    private String name;  //  穴位名
    private String meridians;  //  经络
    private String disease;  //  主治病症
    private String location;   //    定位
    private String picUrl;  //   图片地址
    private String videoUrl; //   视频地址
}
