package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 音乐实体对象
 */

@Data
public class MusicEntity implements Serializable {
    //主键ID
    private String id;
    //声音名称
    private String name;
    //作者
    private String author;
    //时长
    private String duration;
    //音频文件
    private String audio;
    //是否已收藏
    private boolean collect;
}
