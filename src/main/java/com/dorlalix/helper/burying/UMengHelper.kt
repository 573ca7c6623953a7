/*
 * Implements the analytics interface by passing each call straight to Umeng's MobclickAgent, so an
 * instance can be given to BuryingPointHelper.init.
 */
package com.dorlalix.helper.burying

import android.content.Context
import com.evlelin.common_base.helper.burying.IBuryingPointInterface
import com.umeng.analytics.MobclickAgent

class UMengHelper : IBuryingPointInterface {


    override fun onResume(context: Context) {
        MobclickAgent.onResume(context)
    }

    override fun onPause(context: Context) {
        MobclickAgent.onPause(context)
    }

    override fun onEvent(context: Context, eventKey: String) {
        MobclickAgent.onEvent(context, eventKey)
    }

    override fun onEvent(context: Context, eventKey: String, param: Map<String, String>) {
        // The map is sent as the event's attributes.
        MobclickAgent.onEvent(context, eventKey, param)
    }

}
