/*
 * Callbacks a course audio player uses to report the current voice, buffering, pause, resume,
 * timer, progress and play count.
 */
package com.dorlalix.service;

import com.dorlalix.entity.VoiceListEntity;

public interface CourseOnPlayerEventListener {
    void onChange(VoiceListEntity voice);
    void onBufferingUpdate(int percent);
    void onPlayerPause();
    void onPlayerResume();
    void onTimer(long remain);
    void onPublish(int progress);
    void updatePlayCnt(VoiceListEntity voice);
}
