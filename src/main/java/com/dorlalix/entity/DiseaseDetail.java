/*
 * Serializable Lombok data holder for a disease's detail text fields plus a list of AcupointEntity
 * objects.
 */
package com.dorlalix.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DiseaseDetail implements Serializable {
    private String id;
    private String name;
    private String analysis;
    private String moxibustion;
    /**
     * Lombok's getter returns this list reference itself, so callers that edit it change this
     * object.
     */
    private List<AcupointEntity> moxibustionAcupointList;
    /**
     * Held as a raw JSON string and not parsed into objects here.
     */
    private String dialecticalAcupointJson;
    private String leaves;
    private String treatment;
    private String prompt;

}
