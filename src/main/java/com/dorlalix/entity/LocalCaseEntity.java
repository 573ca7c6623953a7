/*
 * Serializable Lombok data class of six string fields, from name to course, each null until set.
 */
package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class LocalCaseEntity implements Serializable {

    private String name;
    private String diseaseInfluence;
    private String instrument;
    private String detail;
    private String reaction;
    private String course;
}
