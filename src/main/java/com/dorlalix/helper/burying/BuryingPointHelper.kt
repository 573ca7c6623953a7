/*
 * Forwards lifecycle and event analytics calls to the single delegate set by init. Until init
 * runs, every call is silently dropped, and a later init replaces the earlier delegate.
 */
package com.dorlalix.helper.burying

import android.content.Context
import com.evlelin.common_base.helper.burying.IBuryingPointInterface

object BuryingPointHelper : IBuryingPointInterface {

    private var mBuryingInterface: IBuryingPointInterface? = null

    fun init(burying: IBuryingPointInterface) {
        this.mBuryingInterface = burying
    }


    override fun onResume(context: Context) {
        mBuryingInterface?.onResume(context)
    }

    override fun onPause(context: Context) {
        mBuryingInterface?.onPause(context)
    }

    override fun onEvent(context: Context, eventKey: String) {
        mBuryingInterface?.onEvent(context, eventKey)
    }

    /**
     * The parameter map is passed to the delegate as it is.
     */
    override fun onEvent(context: Context, eventKey: String, param: Map<String, String>) {
        mBuryingInterface?.onEvent(context, eventKey, param)
    }


}
