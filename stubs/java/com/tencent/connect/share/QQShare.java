// Stand-in for the Tencent QQ open SDK (pre-3.5 API: com.tencent.tauth, com.tencent.connect.*,
// com.tencent.open.utils), written for this project from the app's call sites (ShareHelper); it is
// not the library's source. QQ sign-in/sharing is not rebuilt: nothing is sent, no network is used.
package com.tencent.connect.share;

/** Bundle keys and values of a QQ share request. */
public final class QQShare {
    public static final String SHARE_TO_QQ_KEY_TYPE = "qq_share_type";
    public static final String SHARE_TO_QQ_TITLE = "qq_share_title";
    public static final String SHARE_TO_QQ_SUMMARY = "qq_share_summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "qq_share_target_url";
    public static final String SHARE_TO_QQ_IMAGE_URL = "qq_share_image_url";
    public static final String SHARE_TO_QQ_EXT_INT = "qq_share_ext_int";

    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    public static final int SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN = 1;

    private QQShare() {
    }
}
