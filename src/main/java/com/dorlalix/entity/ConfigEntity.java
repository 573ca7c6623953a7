/*
 * Serializable settings holder with three URL strings and one integer flag, with Lombok-generated
 * accessors.
 */
package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class ConfigEntity implements Serializable {

    /**
     * Explicitly starts at 0, which is also the default for an int.
     */
    private int writeCaseFlg = 0;

    private String tjUrl;

    private String youzanUrl;

    private String caseStandardUrl;

}
