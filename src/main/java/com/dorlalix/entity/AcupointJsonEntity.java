/*
 * Serializable holder of three string fields, with accessors and equality generated by Lombok.
 */
package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class AcupointJsonEntity implements Serializable {
    private String jiajiu;
    private String xuewei;
    private String xueweiid;
}
