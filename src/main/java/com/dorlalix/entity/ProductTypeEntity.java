package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 产品分类实体对象
 */

@Data
public class ProductTypeEntity implements Serializable {
    //分类名称
    private String name;
    //主键ID
    private String id;
    //图标地址
    private String icon;
}
