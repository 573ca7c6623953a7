/*
 * Declares the share entry point and the data a screen must supply so a share dialog can show,
 * share and optionally collect its content.
 */
package com.dorlalix.module_base.share

import com.dorlalix.module_base.share.entity.ShareEntity

/**
 * 分享接口
 *  1.分享
 *  2.收藏
 */
interface IShareListener {

    /**
     * 展示分享dialog
     */
    fun showShareDialog(dataView: IShareDataView)

    /**
     * After a successful toggle, CollectPresenter's overload calls onCollectResult here with the
     * item's new state.
     */
    interface IShareDataView {

        /**
         * 获取分享id，UUID
         */
        fun getShareDataId(): String

        /**
         * 分享标题
         */
        fun getShareTitle(): String

        /**
         * 分享实体
         */
        fun getShareEntity(): ShareEntity

        /**
         * 是否需要收藏
         */
        fun isNeedCollect(): Boolean

        /**
         * 收藏参数
         */
        fun getCollectMap(): Map<String, String>

        /**
         * 收藏结果
         *
         * @param isCollect true:已收藏
         */
        fun onCollectResult(isCollect: Boolean)

        fun getShareModel(): Int
    }
}
