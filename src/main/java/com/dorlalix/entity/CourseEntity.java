/*
 * Serializable Lombok data holder describing a course through text fields plus integer counters
 * and flags; equals, hashCode and toString are generated from every field.
 */
package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class CourseEntity implements Serializable {
    private String id;
    private String name;
    private String cover;
    private String content;
    private int listenCnt;
    private int voiceNum;
    private int playCnt;
    /**
     * Primitive int, so an unset flag reads as 0 rather than null.
     */
    private int subscribeFlg;
    private String updateTimeMark;
    private String dayMark;
    private int collectFlg;
}
