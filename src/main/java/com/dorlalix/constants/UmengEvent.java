/*
 * Collects event ID strings as public static final constants, grouped by feature: archives,
 * top-level screens, collecting and sharing, then content sections for acupoints, notices,
 * diseases, products, cases, habits, problems, videos and music. Each value is identical to its
 * field name, and many groups follow an INDEX, LIST, SEARCH, DETAIL pattern, so a new event is
 * easiest to find when it keeps both conventions.
 */
package com.dorlalix.constants;

public class UmengEvent {

    /**
     * Archive events cover create, first-time create, delete, edit, tracking and detail; INIT_ADD
     * is a distinct string from ADD, so the two creation paths can be counted apart.
     */
    public static final String  ARCHIVES_ADD  = "ARCHIVES_ADD";
    public static final String  ARCHIVES_INIT_ADD  = "ARCHIVES_INIT_ADD";
    public static final String  ARCHIVES_DELETE  = "ARCHIVES_DELETE";
    public static final String  ARCHIVES_EDIT  = "ARCHIVES_EDIT";
    public static final String  ARCHIVES_TRACK  = "ARCHIVES_TRACK";
    public static final String  ARCHIVES_TRACK_DETAIL  = "ARCHIVES_TRACK_DETAIL";
    public static final String  ARCHIVES_DETAIL  = "ARCHIVES_DETAIL";

    /**
     * Screen-level IDs; ARCHIVES_INDEX and ARCHIVES_LIST live here, apart from the archive group
     * above, so look in both places when changing archive events.
     */
    public static final String HEALTH_INDEX = "HEALTH_INDEX";
    public static final String ARCHIVES_INDEX = "ARCHIVES_INDEX";
    public static final String ARCHIVES_LIST = "ARCHIVES_LIST";
    public static final String LIVE_INDEX = "LIVE_INDEX";
    public static final String SHOP_INDEX = "SHOP_INDEX";
    public static final String BANNER_INDEX = "BANNER_INDEX";


    public static final String TJ_INDEX = "TJ_INDEX";

    /**
     * Collect and cancel form a general pair; music has its own separate pair further down.
     */
    public static final String COLLECT = "COLLECT";
    public static final String CANCEL_COLLECT = "CANCEL_COLLECT";

    /**
     * One ID per share destination, so each target has its own event name.
     */
    public static final String SHARE_TO_TIMELINE = "SHARE_TO_TIMELINE";
    public static final String SHARE_TO_QZONE  = "SHARE_TO_QZONE";
    public static final String SHARE_TO_WECHAT  = "SHARE_TO_WECHAT";
    public static final String SHARE_TO_WEIBO  = "SHARE_TO_WEIBO";
    public static final String SHARE_TO_QQ  = "SHARE_TO_QQ";


    public static final String ACUPOINT_INDEX = "ACUPOINT_INDEX";
    public static final String ACUPOINT_LIST = "ACUPOINT_LIST";
    public static final String ACUPOINT_DETAIL = "ACUPOINT_DETAIL";
    public static final String ACUPOINT_SEARCH = "ACUPOINT_SEARCH";

    /**
     * Besides the usual four, the notice group has two topic IDs, which keep the NOTICE_ prefix
     * like the rest.
     */
    public static final String NOTICE_INDEX = "NOTICE_INDEX";
    public static final String NOTICE_LIST = "NOTICE_LIST";
    public static final String NOTICE_DETAIL = "NOTICE_DETAIL";
    public static final String NOTICE_SEARCH = "NOTICE_SEARCH";
    public static final String NOTICE_AIJIU = "NOTICE_AIJIU";
    public static final String NOTICE_GUASA = "NOTICE_GUASA";

    public static final String SENSE_INDEX = "SENSE_INDEX";
    public static final String SENSE_LIST = "SENSE_LIST";
    public static final String SENSE_DETAIL = "SENSE_DETAIL";
    public static final String SENSE_SEARCH = "SENSE_SEARCH";

    /**
     * Disease has the largest set: besides index, list, search and detail it adds selection and
     * two creation IDs, the same INIT_ADD and ADD split used for archives.
     */
    public static final String DISEASE_INDEX = "DISEASE_INDEX";
    public static final String DISEASE_LIST = "DISEASE_LIST";
    public static final String DISEASE_SEARCH = "DISEASE_SEARCH";
    public static final String DISEASE_DETAIL = "DISEASE_DETAIL";
    public static final String DISEASE_INIT_ADD = "DISEASE_INIT_ADD";
    public static final String DISEASE_SELECT = "DISEASE_SELECT";
    public static final String DISEASE_ADD =  "DISEASE_ADD";


    /**
     * Product has no SEARCH ID, unlike most neighbouring groups.
     */
    public static final String PRODUCT_INDEX = "PRODUCT_INDEX";
    public static final String PRODUCT_LIST = "PRODUCT_LIST";
    public static final String PRODUCT_DETAIL = "PRODUCT_DETAIL";

    public static final String CASE_INDEX = "CASE_INDEX";
    public static final String CASE_LIST = "CASE_LIST";
    public static final String CASE_SEARCH = "CASE_SEARCH";
    public static final String CASE_DETAIL = "CASE_DETAIL";

    /**
     * Habit has no INDEX ID.
     */
    public static final String HABIT_LIST = "HABIT_LIST";
    public static final String HABIT_SEARCH = "HABIT_SEARCH";
    public static final String HABIT_DETAIL = "HABIT_DETAIL";

    public static final String PROBLEM_INDEX = "PROBLEM_INDEX";
    public static final String PROBLEM_LIST = "PROBLEM_LIST";
    public static final String PROBLEM_SEARCH = "PROBLEM_SEARCH";
    public static final String PROBLEM_DETAIL = "PROBLEM_DETAIL";

    /**
     * Video center has no SEARCH ID.
     */
    public static final String VIDEO_CENTER_INDEX = "VIDEO_CENTER_INDEX";
    public static final String VIDEO_CENTER_LIST = "VIDEO_CENTER_LIST";
    public static final String VIDEO_CENTER_DETAIL = "VIDEO_CENTER_DETAIL";

    /**
     * Music IDs name playback controls and collecting rather than search or detail views, with
     * collect and cancel as separate IDs like the general pair above.
     */
    public static final String MUSIC_INDEX = "MUSIC_INDEX";
    public static final String MUSIC_LIST = "MUSIC_LIST";
    public static final String MUSIC_PLAY = "MUSIC_PLAY";
    public static final String MUSIC_PAUSE = "MUSIC_PAUSE";
    public static final String MUSIC_BEFORE = "MUSIC_BEFORE";
    public static final String MUSIC_AFTER = "MUSIC_AFTER";
    public static final String MUSIC_COLLECT = "MUSIC_COLLECT";
    public static final String MUSIC_CANCEL_COLLECT = "MUSIC_CANCEL_COLLECT";
}
