package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 音乐分类实体对象
 */

@Data
public class MusicTypeEntity implements Serializable {
    //分类名称
    private String name;
    //主键ID
    private String id;
    //简介
    private String intro;
    //图标地址
    private String icon;
}
