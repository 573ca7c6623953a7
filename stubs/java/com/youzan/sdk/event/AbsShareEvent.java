// Stand-in for the Youzan shop SDK (com.youzan.sdk), written for this project from the app's call
// sites (AysApplication, UserInfoActivity, YouzanActivity); it is not the library's source.
package com.youzan.sdk.event;

import android.view.View;

import com.youzan.sdk.model.goods.GoodsShareModel;

/** The shop page wants the shown goods shared. */
public abstract class AbsShareEvent implements Event {

    public AbsShareEvent() {
    }

    public abstract void call(View view, GoodsShareModel model);
}
