/*
 * Sets up the home screen's MVP contract: the presenter creates a HomeModel, whose getBannerList
 * queues a request to the banner endpoint with a loading indicator, and the result is handed to
 * the View as a BannerModel.
 */
package com.dorlalix.ui.home

import com.dorlalix.common.http.OnResponseCallback
import com.dorlalix.entity.RequestBody
import com.dorlalix.model.BannerModel
import com.evlelin.common_base.mvp.BasePresenter
import com.evlelin.common_base.mvp.BaseRequestModel
import com.evlelin.common_base.mvp.BaseView
import com.evlelin.common_base.mvp.IModel

/**
 * 首页相关请求
 */
interface HomeContract {
    abstract class Presenter : BasePresenter<View, HomeModel>() {
        override fun createModel(): HomeModel {
            return HomeModel()
        }

        abstract fun getBannerList()
    }

    /**
     * The banner model may arrive as null, so implementations must handle that case.
     */
    interface View : BaseView {
        /**
         * 焦点图列表
         */
        fun onBannerModel(bannerModel: BannerModel?)
    }

    class HomeModel : Model, BaseRequestModel() {
        override fun getBannerList(callback: OnResponseCallback) {
            val body = RequestBody("index/banner")
            // Set before queuing so the request runs with the loading indicator shown.
            body.isShowLoading = true
            addGetRequest(body, callback)
        }
    }

    interface Model : IModel {
        fun getBannerList(callback: OnResponseCallback)
    }
}
