package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 感官分类实体对象
 */

@Data
public class SenseTypeEntity implements Serializable {
    //主键ID
    private String id;
    //标题
    private String name;
    //图标地址
    private String icon;
}
