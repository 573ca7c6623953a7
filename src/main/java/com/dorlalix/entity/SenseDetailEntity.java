package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 感官详情实体对象
 */

@Data
public class SenseDetailEntity implements Serializable {
    //主键ID
    private String id;
    //标题
    private String name;
    //内容
    private String content;
    //作者
    private String author;
    //发布日期
    private String issueDate;
}
