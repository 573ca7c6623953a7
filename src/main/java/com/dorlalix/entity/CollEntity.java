package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * Serializable Lombok data holder pairing a name, intro and image with a string data id and an
 * integer model id.
 */
@Data
public class CollEntity implements Serializable {
    private String name;
    private String intro;
    private String img;
    private String dataId;
    /**
     * Primitive int, so an unset model id reads as 0 rather than null.
     */
    private int modelId;
}
