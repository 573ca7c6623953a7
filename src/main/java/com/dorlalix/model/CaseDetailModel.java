/*
 * Serializable holder pairing a CaseDetailEntity with a collect flag and share URL and description
 * strings; Lombok @Data supplies accessors.
 */
package com.dorlalix.model;

import com.dorlalix.entity.CaseDetailEntity;

import java.io.Serializable;

import lombok.Data;

@Data
public class CaseDetailModel implements Serializable {

    private CaseDetailEntity obj;
    private boolean collect;
    private String shareUrl;
    private String shareDesc;
}
