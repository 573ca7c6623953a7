/*
 * Serializable detail record combining case text fields, message title and content, and a list of
 * ImgEntity images, with Lombok-generated accessors.
 */
package com.dorlalix.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class CaseDetailEntity implements Serializable {

    private String name;

    private String diseaseInfluence;

    private String instrument;

    private String detail;

    private String reaction;

    private String course;

    private String id;

    private String issueDate;

    private List<ImgEntity> imgList;

    /**
     * Primitive int, so status reads 0 until set, never null.
     */
    private int status;

    private String msgTitle;

    private String msgContent;

    private String content;
}
