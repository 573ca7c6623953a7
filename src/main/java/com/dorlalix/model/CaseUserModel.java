/*
 * Serializable holder of a CaseUserEntity and a msg string; Lombok @Data generates the accessors.
 */
package com.dorlalix.model;

import com.dorlalix.entity.CaseUserEntity;

import java.io.Serializable;

import lombok.Data;

@Data
public class CaseUserModel implements Serializable {

    private CaseUserEntity obj;
    private String msg;
}
