/*
 * Pairs a video-center detail entity with a collect flag and a share URL and description, all
 * serializable.
 */
package com.dorlalix.model;

import com.dorlalix.entity.VideoCenterDetailEntity;

import java.io.Serializable;

import lombok.Data;

@Data
public class VideoCenterDetailModel implements Serializable {
    
    private VideoCenterDetailEntity obj;
    private boolean collect;
    private String shareUrl;
    private String shareDesc;
    
}
