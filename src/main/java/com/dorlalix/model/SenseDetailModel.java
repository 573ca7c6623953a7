/*
 * Serializable @Data bean wrapping one SenseDetailEntity with share URL, share description and a
 * collect flag.
 */
package com.dorlalix.model;

import com.dorlalix.entity.SenseDetailEntity;

import java.io.Serializable;

import lombok.Data;

@Data
public class SenseDetailModel implements Serializable{

    private SenseDetailEntity obj;
    private boolean collect;
    private String shareUrl;
    private String shareDesc;
}
