/*
 * Serializable Lombok data class pairing an image id with its URL.
 */
package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class ImgEntity implements Serializable {
    private String id;
    private String url;
}
