/*
 * Data holder for a course home view: a recommended teacher, plus liked, hot, banner and
 * recommended-course lists; unlike the detail models it is not Serializable.
 */
package com.dorlalix.model;

import com.dorlalix.entity.CourseBannerEntity;
import com.dorlalix.entity.CourseEntity;
import com.dorlalix.entity.LikeEntity;
import com.dorlalix.entity.TeacherEntity;

import java.util.List;

import lombok.Data;

@Data
public class CourseHomeModel {

    private TeacherEntity recommendTeacher;
    private List<LikeEntity> likeList;
    private List<HotListBean> hotList;
    private List<CourseBannerEntity> banner;
    private List<CourseEntity> recommendCourseList;

    /**
     * Hot-list entry that carries only a name and an id.
     */
    @Data
    public static class HotListBean {

        private String name;
        private String id;

    }
}
