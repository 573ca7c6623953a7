package com.dorlalix.constants;

/**
 * 播放器广播的Extras
 * 
 */
public interface Extras {
    /**
     * 获取当前音频的唯一ID
     */
    String TING_UID = "ting_uid";

    /**
     * 播放列表
     */
    String MUSIC_LIST_TYPE = "music_list_type";

    /**
     * <code>Notification</code>常量集
     */
    String EXTRA_NOTIFICATION = "com.dorlalix.music.notification";
}
