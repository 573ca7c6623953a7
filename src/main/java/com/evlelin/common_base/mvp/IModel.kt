package com.evlelin.common_base.mvp

import android.app.Activity
import com.dorlalix.common.http.OnResponseCallback
import com.dorlalix.common.http.entity.BaseRequestBody

/**
 * A model groups all its requests under one requestTag. In BaseRequestModel, onDestroy cancels
 * them by that tag and clears the loading dialog.
 */
interface IModel {

    /**
     * 获取请求的RequestTag，!!!!!不可重复，否则相同Tag的请求会被取消!!!!!!
     */
    val requestTag: String

    /**
     * 添加GET请求
     * requestBody 请求参数
     * callback 请求成功/失败回调
     */
    fun addGetRequest(requestBody: BaseRequestBody, callback: OnResponseCallback)

    /**
     * 添加POST请求
     * requestBody 请求参数
     * callback 请求成功/失败回调
     */
    fun addPostRequest(requestBody: BaseRequestBody, callback: OnResponseCallback)

    /**
     * 添加请求
     * requestBody 请求参数
     * callback 请求成功/失败回调
     * requestType 请求类型
     */
    fun addRequest(requestBody: BaseRequestBody, callback: OnResponseCallback, requestType: Int)

    /**
     * 设置用于显示加载框的Activity
     */
    fun setAppActivity(activity: Activity)

    /**
     * 销毁此model
     */
    fun onDestroy()

}
