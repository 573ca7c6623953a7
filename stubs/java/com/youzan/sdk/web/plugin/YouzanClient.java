// Stand-in for the Youzan shop SDK (com.youzan.sdk), written for this project from the app's call
// sites (AysApplication, UserInfoActivity, YouzanActivity); it is not the library's source.
package com.youzan.sdk.web.plugin;

import com.youzan.sdk.event.Event;

/** Something shop events can be subscribed on (YouzanBrowser). */
public interface YouzanClient {
    void subscribe(Event event);
}
