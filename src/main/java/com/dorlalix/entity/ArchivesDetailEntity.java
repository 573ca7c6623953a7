/*
 * Serializable archive detail record holding scalar fields plus lists of image strings and track
 * entries; Lombok generates accessors.
 */
package com.dorlalix.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ArchivesDetailEntity implements Serializable {

    private String id;
    private String nickname;
    private String createTime;
    /**
     * Boxed Integer fields default to null, so age, gender and isRemind can be absent.
     */
    private Integer age;
    private Integer gender;
    private String diseaseId;
    private String diseaseName;
    private String startDay;
    private String endDay;
    private Integer isRemind;
    private String time;
    private String diseaseDesc;

    private List<String> imgList;

    private List<ArchivesTrackEntity> trackList;

}
