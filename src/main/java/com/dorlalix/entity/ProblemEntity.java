package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 问题实体对象
 */

@Data
public class ProblemEntity implements Serializable {
    //主键ID
    private String id;
    //标题
    private String name;
}
