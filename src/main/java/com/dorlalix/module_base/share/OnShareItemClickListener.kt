/*
 * Single-method callback handing back the clicked ShareItemButton.
 */
package com.dorlalix.module_base.share

import com.dorlalix.module_base.share.entity.ShareItemButton

/**
 * 分享点击回调
 */
interface OnShareItemClickListener {

    fun onItemClick(button: ShareItemButton)
}
