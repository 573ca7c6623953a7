/*
 * Serializable Lombok data class carrying a disease type's id, name and icon.
 */
package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class DiseaseTypeEntity implements Serializable {
    private String id;
    private String name;
    private String icon;
}
