/*
 * Serializable data holder for one archive record; Lombok generates accessors, equals, hashCode
 * and toString, and the no-argument constructor leaves all object fields null.
 */
package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ArchivesEntity implements Serializable {

    private String name;

    private String id;

    private String nickname;

    private String createTime;

    private Integer age;

    private Integer gender;

    private String diseaseName;

    private String startDay;

    private String endDay;

    private Integer isRemind;

    private String time;

    /**
     * Primitive boolean starting at false, so Lombok names its getter isDelFlg and a new instance
     * starts unflagged.
     */
    private boolean delFlg = false;
}
