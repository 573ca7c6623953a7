/*
 * Plain video detail record; Lombok @Data adds accessors, equals, hashCode and toString.
 */
package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class VideoCenterDetailEntity implements Serializable {
    private String id;
    private String name;
    private String cover;
    private String intro;
    private String videoUrl;
}
