/*
 * Serializable Lombok data holder carrying only an id and name, a subset of DiseaseDetail's
 * fields.
 */
package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class DiseaseEntity implements Serializable {
    private String id;
    private String name;
}
