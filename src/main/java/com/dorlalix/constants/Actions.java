/*
 * Defines string constants used as Android intent action names for media playback control, archive
 * and disease screens, alarms, case editing, returning home and data sync. Interface fields are
 * implicitly public static final, so each value is a compile-time constant that sender and
 * receiver must share exactly.
 */
package com.dorlalix.constants;

/**
 * VOLUME_CHANGED_ACTION alone reuses a platform action name instead of this app's prefix, so its
 * text must match what the system broadcasts.
 */
public interface Actions {
    /**
     * 上一首
     */
    String ACTION_MEDIA_BEFORE = "com.dorlalix.music.ACTION_MEDIA_BEFORE";

    /**
     * 下一首
     */
    String ACTION_MEDIA_NEXT = "com.dorlalix.music.ACTION_MEDIA_NEXT";


    /**
     * 前一首
     */
    String ACTION_MEDIA_PREVIOUS = "com.dorlalix.ACTION_MEDIA_PREVIOUS";

    /**
     * 播放|暂停/恢复
     */
    String ACTION_MEDIA_PLAY_PAUSE = "com.dorlalix.music.ACTION_MEDIA_PLAY_PAUSE";

    /**
     * 刷新档案数据
     */
    String REFRESH_ARCHIVES_ACTION = "com.dorlalix.archives.ACTION_REFRESH";

    /**
     * 添加档案
     */
    String ADD_ARCHIVES_ACTION = "com.dorlalix.archives.ACTION_ADD";

    /**
     * 选择病症
     */
    String SEL_DISEASE_ACTION = "com.dorlalix.disease.ACTION_SEL";

    /**
     * 闹钟提醒
     */
    String ALARM_ACTION = "com.dorlalix.archives.ACTION_ALARM";

    /**
     * 编辑方案
     */
    String EDIT_CASE_ACTION = "com.dorlalix.case.ACTION_EDIT";

    /**
     * 返回主页
     */
    String GO_HOME_ACTION = "com.dorlalix.main.ACTION_HOME";

    /**
     * 同步数据
     */
    String SYNC_DATA_ACTION = "com.dorlalix.bluetooth.SYSC_DATA";

    /**
     * 清空闹钟
     */
    String CLEAR_ALARM_ACTION = "com.dorlalix.alarm.ACTION_CLEAR";

    /**
     * 系统音量变化
     */
    String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
}
