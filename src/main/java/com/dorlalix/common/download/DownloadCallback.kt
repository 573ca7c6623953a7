/*
 * Receives byte progress and the DownloadInfo of a finished or failed download.
 */
package com.dorlalix.common.download

import com.dorlalix.common.download.entity.DownloadInfo

interface DownloadCallback {
    //下载进度
    fun onProgress(soFarBytes: Int, totalBytes: Int)

    //下载成功
    fun onSuccess(info: DownloadInfo)

    //下载出错
    fun onError(info: DownloadInfo)


}
