/*
 * Callbacks a music player uses to report track, buffering, pause, resume, timer and progress.
 */
package com.dorlalix.service;

import com.dorlalix.entity.MusicEntity;

public interface OnPlayerEventListener {
    void onChange(MusicEntity music);
    void onBufferingUpdate(int percent);
    void onPlayerPause();
    void onPlayerResume();
    void onTimer(long remain);
    void onPublish(int progress);
}
