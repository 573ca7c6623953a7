/*
 * Uploads a share record by posting every given map entry to share/save.
 */
package com.dorlalix.module_base.share

import com.dorlalix.common.http.OnResponseCallback
import com.dorlalix.common.http.entity.BaseEntity
import com.dorlalix.common.http.entity.BaseRequestBody
import com.evlelin.common_base.mvp.BaseRequestModel

/**
 * 上传分享记录
 */
class ShareRequestModel : BaseRequestModel() {

    fun saveShare(params: Map<String, String>) {
        // The anonymous body only fixes the path; entries are copied unchanged, and an empty map
        // posts no fields.
        val requestBody: BaseRequestBody = object :
            BaseRequestBody() {

            override fun getUrl(): String {
                return "share/save"
            }
        }
        for ((key, value) in params) {
            requestBody.params(key, value)
        }
        // Both callback methods have empty bodies, so the caller gets no result or error back.
        addPostRequest(requestBody, object : OnResponseCallback {

            override fun onError(code: Int, message: String?) {
            }

            override fun onSuccess(isOk: Boolean, entity: BaseEntity) {
            }
        })
    }
}
