/*
 * Declares the event-tracking calls: events by key, with or without string parameters, plus resume
 * and pause hooks.
 */
package com.evlelin.common_base.helper.burying

import android.content.Context

interface IBuryingPointInterface {
    fun onEvent(context: Context, eventKey: String)

    fun onEvent(context: Context, eventKey: String,  param: Map<String, String>)

    fun onResume(context: Context)

    fun onPause(context: Context)
}
