// Stand-in for the Youzan shop SDK (com.youzan.sdk), written for this project from the app's call
// sites (AysApplication, UserInfoActivity, YouzanActivity); it is not the library's source.
package com.youzan.sdk.event;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

/**
 * The shop page wants a file chosen: the app starts intent (for a result with requestCode) and
 * hands the result to YouzanBrowser.receiveFile.
 */
public abstract class AbsChooserEvent implements Event {

    public AbsChooserEvent() {
    }

    public abstract void call(View view, Intent intent, int requestCode) throws ActivityNotFoundException;
}
