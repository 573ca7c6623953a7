/*
 * Views implement this to hand out the Activity they run in.
 */
package com.evlelin.common_base.mvp

import android.app.Activity

interface BaseView {

    fun getAppActivity(): Activity
}
