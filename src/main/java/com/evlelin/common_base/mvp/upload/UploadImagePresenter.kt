/*
 * Uploads a list of image files one after another and gives the view the ids of those that
 * succeeded. The public uploadImage reads the stored access token and starts the helper at index
 * 0. Each model callback, success or error, starts the next file, so only one upload runs at a
 * time.
 */
package com.evlelin.common_base.mvp.upload

import android.util.Log
import com.dorlalix.utils.StoreUtils
import java.io.File

class UploadImagePresenter : UploadImageContract.Presenter() {
    override fun createModel(): UploadImageContract.UploadImageModel {
        return UploadImageContract.UploadImageModel()
    }

    override fun uploadImage(imgFileList: List<File>) {
        val accessToken = StoreUtils.getVal("accessToken")
        val uploadImgIdList = mutableListOf<String>()
        uploadImage(0, accessToken, uploadImgIdList, imgFileList)
    }

    /**
     * 依次上传文件，失败的文件跳过，全部处理完后回调结果
     */
    private fun uploadImage(
        index: Int,
        accessToken: String,
        uploadImgIdList: MutableList<String>,
        imageFileList: List<File>
    ) {
        // Reached when index equals the list size. For an empty list this happens at once, and the
        // view gets an empty list.
        if (imageFileList.size == index) {
            mView.uploadResult(uploadImgIdList)
            return;
        }
        val imgFile = imageFileList.get(index)
        requestModel.uploadImage(imgFile, accessToken, object : OnUploadCallback {
            override fun onSuccess(file: File, imgId: String) {
                Log.e("UploadImage", "onSuccess " + imgId)
                uploadImgIdList.add(imgId)
                uploadImage(index + 1, accessToken, uploadImgIdList, imageFileList)
            }

            override fun onError(file: File, error: String) {
                Log.e("UploadImage", "onError " + error)
                uploadImage(index + 1, accessToken, uploadImgIdList, imageFileList)
            }

        })
    }

}
