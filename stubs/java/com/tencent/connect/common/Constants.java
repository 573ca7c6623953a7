// Stand-in for the Tencent QQ open SDK (pre-3.5 API: com.tencent.tauth, com.tencent.connect.*,
// com.tencent.open.utils), written for this project from the app's call sites (ShareHelper); it is
// not the library's source. QQ sign-in/sharing is not rebuilt: nothing is sent, no network is used.
package com.tencent.connect.common;

/** Activity request codes of QQ requests (distinct, 16-bit). */
public final class Constants {
    public static final int REQUEST_API = 20100;
    public static final int REQUEST_QQ_SHARE = 20101;
    public static final int REQUEST_QZONE_SHARE = 20102;
    public static final int REQUEST_OLD_SHARE = 20103;

    private Constants() {
    }
}
