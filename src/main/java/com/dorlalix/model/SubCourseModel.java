/*
 * Lombok @Data bean pairing a Page value with a CourseEntity list.
 */
package com.dorlalix.model;

import com.dorlalix.entity.CourseEntity;
import com.dorlalix.entity.Page;

import java.util.List;

import lombok.Data;

@Data
public class SubCourseModel {

    private Page page;
    private List<CourseEntity> list;
}
