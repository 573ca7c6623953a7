/*
 * Holds one music record, its collected flag and a share URL.
 */
package com.dorlalix.model;

import com.dorlalix.entity.MusicEntity;

import java.io.Serializable;

import lombok.Data;

@Data
public class MusicDetailModel implements Serializable
{
    private MusicEntity obj;//音乐信息

    /**
     * Lombok names its getter isCollect.
     */
    private boolean collect;//手否已收藏

    private String shareUrl;
}
