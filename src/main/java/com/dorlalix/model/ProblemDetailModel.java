/*
 * Serializable @Data bean wrapping one ProblemDetailEntity with share URL, share description and a
 * collect flag.
 */
package com.dorlalix.model;

import com.dorlalix.entity.ProblemDetailEntity;

import java.io.Serializable;

import lombok.Data;

@Data
public class ProblemDetailModel implements Serializable{

    private ProblemDetailEntity obj;
    private boolean collect;
    private String shareUrl;
    private String shareDesc;
}
