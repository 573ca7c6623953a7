// Stand-in for the Youzan shop SDK (com.youzan.sdk), written for this project from the app's call
// sites (AysApplication, UserInfoActivity, YouzanActivity); it is not the library's source.
package com.youzan.sdk.event;

/** Common type of the events a YouzanClient can subscribe to. */
public interface Event {
}
