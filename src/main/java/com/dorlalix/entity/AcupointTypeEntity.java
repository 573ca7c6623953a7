/*
 * Serializable meridian record with name, id, two model picture addresses and a description;
 * Lombok supplies accessors.
 */
package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class AcupointTypeEntity implements Serializable {
    private String name; //经络名
    private String id;  //经络ID
    private String modelPic; // 经络模型图片地址
    private String modelPic1;//经络模型图片地址
    private String description; //经络描述
}
