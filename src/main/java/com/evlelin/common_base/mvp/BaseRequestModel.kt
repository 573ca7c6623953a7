/*
 * Base model that sends HTTP requests through HttpClient and passes each outcome to an
 * OnResponseCallback. The GET, POST and custom entry points all call addRequest with a type code
 * from the companion object. addRequest checks connectivity, may show a LoadingDialog, builds a
 * client tagged with requestTag and picks how to send. The dialog only appears if setAppActivity
 * was called first. Once onDestroy has run, late results are logged and dropped.
 */
package com.evlelin.common_base.mvp

import android.app.Activity
import com.dorlalix.common.http.HttpClient
import com.dorlalix.common.http.OnResponseCallback
import com.dorlalix.common.http.OnResultListener
import com.dorlalix.common.http.entity.BaseEntity
import com.dorlalix.common.http.entity.BaseRequestBody
import com.alibaba.android.arouter.launcher.ARouter
import com.evlelin.common_base.R
import com.evlelin.common_base.base.LoadingDialog
import com.evlelin.common_base.util.LogUtils
import com.dorlalix.utils.NetworkUtils
import com.evlelin.common_base.util.ToastUtils
import com.evlelin.common_base.util.Utils
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * 请求Model的基类
 */
abstract class BaseRequestModel : IModel {
    /**
     * 请求的RequestTag
     */
    override val requestTag: String get() = javaClass.simpleName + createTime

    /**
     * 用于创建加载框的Activity
     */
    private var mActivity: Activity? = null

    /**
     * Model创建的时间
     */
    private var createTime = System.currentTimeMillis()

    /**
     * 加载框
     */
    var loading: LoadingDialog? = null

    /**
     * 对象是否已销毁
     */
    var isDestroy: Boolean = false

    /**
     * 添加GET请求
     */
    override fun addGetRequest(requestBody: BaseRequestBody, callback: OnResponseCallback) {
        addRequest(requestBody, callback, doGet)
    }

    /**
     * 添加POST请求
     */
    override fun addPostRequest(requestBody: BaseRequestBody, callback: OnResponseCallback) {
        addRequest(requestBody, callback, doPost)
    }

    /**
     * 添加自定义请求
     */
    fun addCustomRequest(requestBody: BaseRequestBody, callback: OnResponseCallback) {
        addRequest(requestBody, callback, doCustom)
    }

    /**
     * 添加请求
     */
    override fun addRequest(requestBody: BaseRequestBody, callback: OnResponseCallback, requestType: Int) {
        // When offline the request is never built: the user sees a toast, the callback gets code
        // -1 and no loading dialog is shown.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShortSafe(R.string.current_internet_invalid)
            callback.onError(-1, Utils.getString(R.string.current_internet_invalid))
            return
        }
        if (requestBody.isShowLoading)
            showLoading()
        // The client is tagged with requestTag so that onDestroy can cancel by the same tag.
        val builder = HttpClient.Builder()
            .baseUrl(requestBody.getBaseUrl())
            .url(requestBody.getUrl())
            .tag(requestTag)
            .bodyType(3, BaseEntity::class.java)
            .requestBody(requestBody)
            .build()
        // Every outcome dismisses the dialog before the isDestroy check, so the dialog is closed
        // even when the result is dropped.
        val requestListener = object : OnResultListener<BaseEntity>() {
            override fun onSuccess(result: BaseEntity) {
                dismissLoading()
                if (isDestroy) {
                    logI("onSuccess")
                    return
                }
                // 用户身份失效时跳转登录页
                if (result.errorCode == 10022) {
                    ToastUtils.showShort("用户身份失效，请重新登录")
                    ARouter.getInstance().build("/user/login").navigation()
                    return
                }
                // The first argument is result.isOk, so a reply that reached onSuccess can still
                // be reported as not ok.
                callback.onSuccess(result.isOk, result)

            }

            override fun onFailure(message: String) {
                dismissLoading()
                if (isDestroy) {
                    logI("onFailure  message:$message")
                    return
                }
                // Failures carry no code of their own, so they reuse -1, as in the offline case.
                callback.onError(-1, message)
            }

            override fun onError(code: Int, message: String) {
                dismissLoading()
                if (isDestroy) {
                    logI("onError code:$code   message:$message")
                    return
                }
                callback.onError(code, message)
            }
        }
        if (doGet == requestType) {
            builder.doGet(requestListener)
        } else if (doPost == requestType) {
            builder.post(requestListener)
        } else if (doCustom == requestType) {
            // A null from getCustomCall, which is the default, falls back to a plain POST.
            val call = getCustomCall(builder, requestBody)
            if (call == null) {
                builder.post(requestListener)
                return
            }
            builder.customRequest(call, builder.builder, requestListener)
        }
    }

    /**
     * 自定义实现的Call
     */
    open fun getCustomCall(client: HttpClient, requestBody: BaseRequestBody): Call<ResponseBody>? {
        return null;
    }

    override fun setAppActivity(activity: Activity) {
        mActivity = activity
    }

    /**
     * 显示加载框
     */
    private fun showLoading() {
        // The dialog is created once and reused; with no Activity set it stays null.
        if (loading == null && mActivity != null) {
            loading = LoadingDialog(mActivity!!)
        }
        loading?.show()
    }

    /**
     * 隐藏加载框
     */
    protected fun dismissLoading() {
        loading?.dismiss()
    }

    protected fun logI(msg: String) {
        LogUtils.i("BaseRequestModel", msg)
    }

    override fun onDestroy() {
        isDestroy = true
        // A fresh client is built just to cancel this tag; the tag stays the same for the model's
        // life because createTime is set only at construction.
        HttpClient.Builder().build().cancel(requestTag)
        dismissLoading()
        loading = null
        mActivity = null
    }

    companion object {
        /**
         * Any requestType other than these three sends nothing.
         */
        const val doGet = 1
        const val doPost = 2
        const val doCustom = 3
    }
}
