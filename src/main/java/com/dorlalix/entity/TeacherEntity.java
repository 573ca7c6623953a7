/*
 * Plain data for a teacher's course entry; Lombok @Data generates accessors.
 */
package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class TeacherEntity implements Serializable {

    private String teacherId;
    private String courseId;
    private String courseName;
    private String teacherName;
    private String face;
    /**
     * Primitive, so an unset count reads as 0 rather than null.
     */
    private int listenCnt;
    private String content;
    private String dayVal;
}
