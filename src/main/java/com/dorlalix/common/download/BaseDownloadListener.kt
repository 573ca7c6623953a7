/*
 * Adapts FileDownloader's listener hooks to the smaller DownloadCallback. Progress is forwarded on
 * every call, but completion and errors are forwarded only when the task's tag is a DownloadInfo.
 * All other hooks do nothing, so subclasses can override just the ones they need.
 */
package com.dorlalix.common.download

import com.dorlalix.common.download.entity.DownloadInfo
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener

/**
 * A null callback is allowed, and every forward then does nothing.
 */
open class BaseDownloadListener(private val callback: DownloadCallback?) : FileDownloadListener() {

    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

    }

    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
        callback?.onProgress(soFarBytes, totalBytes)
    }

    override fun completed(task: BaseDownloadTask?) {
        // The tag is set with setTag in DownloadHelper.downloadFile(info, callback); a task
        // started without a DownloadInfo tag completes without reaching the callback.
        if (task != null && task.tag is DownloadInfo) {
            var info: DownloadInfo? = task.tag as DownloadInfo
            callback?.onSuccess(info!!)
        }
    }

    override fun blockComplete(task: BaseDownloadTask?) {

    }

    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {

    }

    override fun error(task: BaseDownloadTask?, e: Throwable?) {
        if (task != null && task.tag is DownloadInfo) {
            var info: DownloadInfo? = task.tag as DownloadInfo
            callback?.onError(info!!)
        }

    }

    override fun started(task: BaseDownloadTask?) {

    }

    override fun connected(
        task: BaseDownloadTask?,
        etag: String?,
        isContinue: Boolean,
        soFarBytes: Int,
        totalBytes: Int
    ) {

    }

    override fun retry(task: BaseDownloadTask?, ex: Throwable?, retryingTimes: Int, soFarBytes: Int) {

    }

    override fun warn(task: BaseDownloadTask?) {

    }

}
