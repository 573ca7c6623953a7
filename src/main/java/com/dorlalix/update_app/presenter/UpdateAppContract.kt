/*
 * Groups the view, presenter, model and request body for the app version check. A concrete
 * Presenter implements appVersionInfo, and its base class gets an UpdateAppModel from createModel.
 * That model flags the body to show loading, then queues it as a POST or GET request with the
 * caller's callback. The URL for that request comes from RequestBody.
 */
package com.dorlalix.update_app.presenter

import com.dorlalix.common.http.OnResponseCallback
import com.dorlalix.common.http.entity.BaseRequestBody
import com.evlelin.common_base.mvp.BasePresenter
import com.evlelin.common_base.mvp.BaseRequestModel
import com.evlelin.common_base.mvp.BaseView
import com.evlelin.common_base.mvp.IModel
import com.evlelin.common_base.util.StringUtils

interface UpdateAppContract {

    interface View : BaseView {
        fun uploadResult(imgIdList: List<String>)
    }

    abstract class Presenter : BasePresenter<UpdateAppContract.View, UpdateAppModel>() {

        abstract fun appVersionInfo(body: RequestBody, isPost: Boolean)

        override fun createModel(): UpdateAppModel {
            return UpdateAppModel()
        }
    }

    class UpdateAppModel : BaseRequestModel(), Model {

        override fun getAppVersionInfo(body: RequestBody, isPost: Boolean, callback: OnResponseCallback) {
            // The flag is set before the request is queued, so it is already on the body when the
            // base model handles it.
            body.isShowLoading = true
            // A true isPost sends a POST request, and false sends a GET request.
            if (isPost) addPostRequest(body, callback)
            else addGetRequest(body, callback)
        }
    }

    interface Model : IModel {
        fun getAppVersionInfo(body: RequestBody, isGet: Boolean, callback: OnResponseCallback)
    }

    /**
     * The URL is chosen once when the body is built, so getUrl() returns the same value for the
     * whole life of the body.
     */
    class RequestBody(url: String) : BaseRequestBody() {

        // 未传入地址时使用默认的版本检查接口
        private val requestUrl: String = if (StringUtils.isNoEmpty(url)) url
        else "version/check"

        override fun getUrl(): String = requestUrl
    }

}
