// Stand-in for the Tencent QQ open SDK (pre-3.5 API: com.tencent.tauth, com.tencent.connect.*,
// com.tencent.open.utils), written for this project from the app's call sites (ShareHelper); it is
// not the library's source. QQ sign-in/sharing is not rebuilt: nothing is sent, no network is used.
package com.tencent.tauth;

/** Error reported to IUiListener.onError. */
public class UiError {
    public String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
