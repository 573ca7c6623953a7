/*
 * Data holder that groups a teacher record, one course entity, a share URL and text, and a list of
 * voice entries; Lombok @Data generates the getters, setters, equals, hashCode and toString.
 */
package com.dorlalix.model;

import com.dorlalix.entity.CourseEntity;
import com.dorlalix.entity.VoiceListEntity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Description:课堂详情
 */
@Data
public class CourseDetailModel implements Serializable {

    private TeacherBean teacher;
    private CourseEntity course;
    private String shareUrl;
    private String shareDesc;
    private List<VoiceListEntity> voiceList;

    /**
     * Nested record of five string fields; it is also Serializable so the serializable outer model
     * can carry it.
     */
    @Data
    public static class TeacherBean implements Serializable {

        private String id;
        private String name;
        private String roles;
        private String mark;
        private String face;

    }

}
