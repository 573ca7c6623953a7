/*
 * Holds one notice detail record, a collected flag, and share URL and description strings.
 */
package com.dorlalix.model;

import com.dorlalix.entity.NoticeDetailEntity;

import java.io.Serializable;

import lombok.Data;

@Data
public class NoticeDetailModel implements Serializable
{
    private NoticeDetailEntity obj;

    private boolean collect;//是否已收藏

    private String shareUrl;

    private String shareDesc;
}
