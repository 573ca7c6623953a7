package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 通知实体
 */

@Data
public class NoticeEntity implements Serializable {
    //主键ID
    private String id;
    //标题
    private String name;
}
