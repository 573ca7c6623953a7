/*
 * Lombok @Data wrapper around a single list of CourseTypeModel entries.
 */
package com.dorlalix.model;

import java.util.List;

import lombok.Data;

@Data
public class ResultCourseTypeModel{
    private List<CourseTypeModel> list;
}
