/*
 * Single-method callback used to trigger a collect.
 */
package com.dorlalix.module_base.share

/**
 * 分享点击回调
 */
interface OnShareCollectListener {

    fun doCollect()
}
