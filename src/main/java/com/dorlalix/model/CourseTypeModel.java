/*
 * Two-level course type tree: each type has an id, a name and child types that have no children.
 */
package com.dorlalix.model;

import java.util.List;

import lombok.Data;

@Data
public class CourseTypeModel {

    private String id;
    private String name;
    private List<ChildTypeListBean> childTypeList;

    @Data
    public static class ChildTypeListBean {

        private String id;
        private String name;

    }
}
