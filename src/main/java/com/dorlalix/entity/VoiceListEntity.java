/*
 * One voice-list item; Lombok @Data generates its accessors.
 */
package com.dorlalix.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class VoiceListEntity implements Serializable{
    private String id;
    private String name;
    private String voiceUrl;
    private int playCnt;
    private String duration;
    private String timeMark;
    /**
     * Lombok generates isPlay() and setPlay() for this boolean field.
     */
    private boolean isPlay;
}
