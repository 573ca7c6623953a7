/*
 * Groups the presenter, view and model types for image uploads. The presenter takes a list of
 * files, and the view receives the uploaded image ids. The model uploads one file with a token and
 * reports through OnUploadCallback. UploadImageModel builds its own HttpClient with the model's
 * requestTag and calls doUploadImg directly. This skips addRequest's connectivity check and
 * loading dialog.
 */
package com.evlelin.common_base.mvp.upload

import com.dorlalix.common.http.HttpClient
import com.dorlalix.common.http.OnResultListener
import com.dorlalix.common.http.entity.BaseEntity
import com.dorlalix.common.http.entity.BaseRequestBody
import com.evlelin.common_base.mvp.BasePresenter
import com.evlelin.common_base.mvp.BaseRequestModel
import com.evlelin.common_base.mvp.BaseView
import com.evlelin.common_base.mvp.IModel
import java.io.File

interface UploadImageContract {

    abstract class Presenter : BasePresenter<View, UploadImageModel>() {

        abstract fun uploadImage(imgFileList: List<File>)
    }

    interface View : BaseView {

        fun uploadResult(imgIdList: MutableList<String>)
    }

    interface Model : IModel {
        fun uploadImage(imgFile: File, token: String, callback: OnUploadCallback)
    }

    private class RequestBody : BaseRequestBody() {
        override fun getUrl(): String {
            return ""
        }
    }

    class UploadImageModel : BaseRequestModel(), Model {

        override fun uploadImage(imgFile: File, token: String, callback: OnUploadCallback) {
            val body = RequestBody()
            val builder = HttpClient.Builder()
                .baseUrl(body.getBaseUrl())
                .url(body.getUrl())
                .tag(requestTag)
                .bodyType(3, BaseEntity::class.java)
                .requestBody(body)
                .build()
            // Both the id on success and the error text on a rejected reply come from
            // result.data.toString(). Only which callback fires tells them apart.
            builder.doUploadImg(object : OnResultListener<BaseEntity>() {
                override fun onSuccess(result: BaseEntity) {
                    if (result.isOk) {
                        callback.onSuccess(imgFile, result.data.toString())
                    } else {
                        callback.onError(imgFile, result.data.toString())
                    }
                }

                override fun onError(code: Int, message: String) {
                    callback.onError(imgFile, message)
                }

                override fun onFailure(message: String) {
                    callback.onError(imgFile, message)
                }

            }, token, imgFile)
        }
    }
}
