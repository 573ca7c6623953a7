/*
 * Splits case records across three lists named for audit states; Lombok @Data generates accessors.
 */
package com.dorlalix.model;

import com.dorlalix.entity.CaseEntity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MyCaseModel implements Serializable
{
    private List<CaseEntity> auditCaseList;

    private List<CaseEntity> auditedCaseList;

    private List<CaseEntity> auditingCaseList;
}
