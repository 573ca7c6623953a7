/*
 * Serializable Lombok data class for a search hit's name, data id and model id.
 */
package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class IndexSearchEntity implements Serializable {
    private String name;
    private String dataId;
    /**
     * Primitive int, so an unset model id reads as 0, never null.
     */
    private int modelId;
}
