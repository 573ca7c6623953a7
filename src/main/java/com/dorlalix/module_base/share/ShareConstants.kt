/*
 * Holds the shared page URLs, the action keys for share targets and collect, and the app
 * credentials and Weibo authorization settings used by sharing.
 */
package com.dorlalix.module_base.share

object ShareConstants {

    private const val SHARE_BASE_URL = "http://web.main.example/html/"
    /**
     * Same value as HttpConfig.HOME_EXAM_URL; change both together.
     */
    const val HOME_EXAM_URL = "http://web.main.example/index.html"
    const val SHARE_HOME_ACTION = "${SHARE_BASE_URL}home/action.html"
    const val SHARE_NOTICE_TYPE_LIST = "${SHARE_BASE_URL}notice/typeList.html"
    const val SHARE_PROBLEM_LIST = "${SHARE_BASE_URL}problem/list.html"
    const val SHARE_DEFAULT_URL = SHARE_PROBLEM_LIST

    /**
     * Each action key's value is its own name, so no two keys collide.
     */
    const val SHARE_TO_WECHAT = "SHARE_TO_WECHAT"
    const val SHARE_TO_QQ = "SHARE_TO_QQ"
    const val SHARE_TO_QZONE = "SHARE_TO_QZONE"
    const val SHARE_TO_TIMELINE = "SHARE_TO_TIMELINE"
    const val SHARE_TO_WEIBO = "SHARE_TO_WEIBO"
    /**
     * Collect uses the same key set as the share targets.
     */
    const val COLLECT = "COLLECT"

    //微信分享 appId
    const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"

    const val QQ_APP_ID = "YOUR_QQ_APP_ID"

    //微博分享 appKey
    const val WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY"

    const val WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html"

    /**
     * One comma-separated string with no spaces.
     */
    const val WEIBO_SCOPE =
        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"
}
