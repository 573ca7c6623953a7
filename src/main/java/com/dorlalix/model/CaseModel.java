/*
 * Serializable holder of a Page and a list of CaseEntity items; Lombok @Data generates getters,
 * setters, equals and toString.
 */
package com.dorlalix.model;

import com.dorlalix.entity.CaseEntity;
import com.dorlalix.entity.Page;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CaseModel implements Serializable {

    private Page page;
    private List<CaseEntity> list;
}
