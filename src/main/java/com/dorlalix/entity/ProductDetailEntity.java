package com.dorlalix.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 产品详情实体对象
 */
@Data
public class ProductDetailEntity implements Serializable {
    //主键ID
    private String id;
    //名称
    private String name;
    //封面
    private String cover;
    //视频地址
    private String videoUrl;
    //轮播图片地址
    private List<String> imgList;
    //功能 (html)
    private String function;
    //描述 (html)
    private String description;
    //证书 (html)
    private String certificate;
    //使用说明 (html)
    private String instructions;
    //使用说明视频地址
    private String instrVideoUrl;
}
