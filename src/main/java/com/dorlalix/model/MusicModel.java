/*
 * Holds one page of music records with its paging state; Lombok @Data generates the accessors.
 */
package com.dorlalix.model;

import com.dorlalix.entity.MusicEntity;
import com.dorlalix.entity.Page;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MusicModel implements Serializable
{
    private Page page;//分页

    private  List<MusicEntity> list;//音乐列表

}
