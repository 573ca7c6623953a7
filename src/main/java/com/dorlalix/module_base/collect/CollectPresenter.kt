/*
 * Toggles an item's collected state by sending the request opposite to its current state, then
 * shows a toast and reports the new state. The two overloads differ only in who hears the result:
 * the attached view, or a share data view passed in.
 */
package com.dorlalix.module_base.collect

import com.dorlalix.common.http.OnResponseCallback
import com.dorlalix.common.http.entity.BaseEntity
import com.dorlalix.module_base.share.IShareListener

class CollectPresenter : CollectContract.Presenter() {

    override fun collectOrUnCollect(params: Map<String, String>, isCollect: Boolean) {
        // On success both the toast and the reported state follow the inverse of isCollect: true
        // means the item was collected, so true sends cancel and reports false.
        val callback = object : OnResponseCallback{
            override fun onSuccess(isOk: Boolean, entity: BaseEntity) {
                if (isOk) {
                    if (isCollect) {
                        showToast("取消收藏成功")
                    } else {
                        showToast("收藏成功")
                    }
                    // The view may already be detached when the response arrives; then only the
                    // toast is shown.
                    if (mView != null) {
                        mView.onCollectResult(!isCollect)
                    }
                } else {
                    showToast(entity.errorMsg)
                }
            }

            override fun onError(code: Int, message: String?) {
                showToast(message)
            }
        }
        // A missing key becomes the text "null" rather than throwing.
        val uuid = params["uuid"].toString()
        val model = params["model"].toString()
        if (isCollect) {
            requestModel.unCollect(uuid, model, callback)
        } else {
            requestModel.collect(uuid, model, callback)
        }
    }

    fun collectOrUnCollect(
        params: Map<String, String>, isCollect: Boolean,
        dataView: IShareListener.IShareDataView
    ) {
        val callback = object : OnResponseCallback{
            override fun onSuccess(isOk: Boolean, entity: BaseEntity) {
                if (isOk) {
                    if (isCollect) {
                        showToast("取消收藏成功")
                    } else {
                        showToast("收藏成功")
                    }
                    // dataView is a non-null parameter, so unlike the view path no check is
                    // needed.
                    dataView.onCollectResult(!isCollect)
                } else {
                    showToast(entity.errorMsg)
                }
            }

            override fun onError(code: Int, message: String?) {
                showToast(message)
            }
        }
        val uuid = params["uuid"].toString()
        val model = params["model"].toString()
        if (isCollect) {
            requestModel.unCollect(uuid, model, callback)
        } else {
            requestModel.collect(uuid, model, callback)
        }
    }
}
