/*
 * Paged course data: a Page object plus two separate course lists, one recommended and one main
 * list.
 */
package com.dorlalix.model;

import com.dorlalix.entity.CourseEntity;
import com.dorlalix.entity.Page;

import java.util.List;

import lombok.Data;

/**
 * Description:课堂的列表数据
 */
@Data
public class CourseListModel {

    private Page page;
    private List<CourseEntity> recommendList;
    private List<CourseEntity> list;

}
