/*
 * Wraps android.util.Log so each string-taking method writes at debug level, under HttpLog or a
 * given tag, and only while BaseHttpConfig.isDebug is true.
 */
package com.dorlalix.common.http

import android.util.Log

@Deprecated("")
object HttpLog {
    private val TAG = "HttpLog"

    /**
     * Read on every call, so toggling isDebug at runtime takes effect immediately.
     */
    private fun isDebug(): Boolean {
        return BaseHttpConfig.isDebug
    }


    fun d(msg: String) {
        if (!isDebug())
            return
        Log.d(TAG, msg)
    }

    fun d(tag: String, msg: String) {
        if (!isDebug())
            return
        Log.d(tag, msg)
    }

    fun e(msg: String) {
        if (!isDebug())
            return
        Log.d(TAG, msg)
    }

    fun e(e: Exception) {
        if (!isDebug())
            return
    }

    fun e(tag: String, msg: String) {
        if (!isDebug())
            return
        Log.d(tag, msg)
    }

    /**
     * Like json, prints the text unformatted.
     */
    fun xml(msg: String) {
        if (!isDebug())
            return
        Log.d(TAG, msg)
    }

    fun json(msg: String) {
        if (!isDebug())
            return
        Log.d(TAG, msg)
    }

}
