/*
 * Reports the outcome of one image upload, naming the file it concerns.
 */
package com.evlelin.common_base.mvp.upload

import java.io.File

interface OnUploadCallback {

    fun onSuccess(file: File, imgId: String)

    fun onError(file: File, error: String)
}
