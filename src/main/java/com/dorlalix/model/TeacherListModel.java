/*
 * Lombok @Data bean holding a Page value and two TeacherEntity lists: recommendList and list.
 */
package com.dorlalix.model;

import com.dorlalix.entity.Page;
import com.dorlalix.entity.TeacherEntity;

import java.util.List;

import lombok.Data;

@Data
public class TeacherListModel {

    private Page page;
    private List<TeacherEntity> recommendList;
    private List<TeacherEntity> list;

}
