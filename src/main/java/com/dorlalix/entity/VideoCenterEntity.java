/*
 * Same fields as the detail entity; Lombok @Data generates accessors and value-based equals.
 */
package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class VideoCenterEntity implements Serializable {
    private String id;
    private String name;
    private String cover;
    private String intro;
    private String videoUrl;
}
