// Stand-in for the Youzan shop SDK (com.youzan.sdk), written for this project from the app's call
// sites (AysApplication, UserInfoActivity, YouzanActivity); it is not the library's source.
package com.youzan.sdk;

/** Shop login token that YouzanBrowser.sync applies as a cookie (the access token is not kept). */
public class YouzanToken {

    private String cookieKey;
    private String cookieValue;

    public YouzanToken() {
    }

    public void setAccessToken(String accessToken) {
    }

    public String getCookieKey() {
        return cookieKey;
    }

    public void setCookieKey(String cookieKey) {
        this.cookieKey = cookieKey;
    }

    public String getCookieValue() {
        return cookieValue;
    }

    public void setCookieValue(String cookieValue) {
        this.cookieValue = cookieValue;
    }
}
