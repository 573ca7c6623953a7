/*
 * Serializable holder of one disease detail, a primitive collect flag that defaults to false,
 * share URL and text, and a case id.
 */
package com.dorlalix.model;

import com.dorlalix.entity.DiseaseDetail;

import java.io.Serializable;

import lombok.Data;

/**
 * Description:疾病详情
 */
@Data
public class DiseaseDetailModel implements Serializable {

    private DiseaseDetail obj;
    private boolean collect;
    private String shareUrl;
    private String shareDesc;
    private String caseId;
}
