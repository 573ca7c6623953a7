// Stand-in for the Youzan shop SDK (com.youzan.sdk), written for this project from the app's call
// sites (AysApplication, UserInfoActivity, YouzanActivity); it is not the library's source.
package com.youzan.sdk;

/** Shop login token that YouzanBrowser.sync applies (a cookie key/value plus the access token). */
public class YouzanToken {

    private String accessToken;
    private String cookieKey;
    private String cookieValue;

    public YouzanToken() {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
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
