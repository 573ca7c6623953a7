/*
 * Broadcast receiver that registers the app with WeChat through ShareHelper whenever any broadcast
 * reaches it.
 */
package com.dorlalix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorlalix.module_base.share.ShareHelper;

/**
 * 将应用注册到微信
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //将应用的appId注册到微信
        ShareHelper.registerAppWXAPI(context);
    }
}
