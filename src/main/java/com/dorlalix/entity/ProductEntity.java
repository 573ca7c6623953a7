package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 产品实体对象
 */

@Data
public class ProductEntity implements Serializable {
    //主键ID
    private String id;
    //名称
    private String name;
    //简介
    private String intro;
    //封面
    private String cover;
    //价格
    private String price;
}
