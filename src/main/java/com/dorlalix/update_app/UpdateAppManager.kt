/*
 * Checks the server for a newer app version and, if one has a download url, asks the user,
 * downloads the apk with a progress dialog and starts the installer. Callers chain
 * build(activity), then setDefaultConfig or createRequestBody, then optional withParams, setPost
 * and setUpdateAppCallback, and finally update. The request body, the post flag and the callback
 * set by these calls are shared state read when the response arrives. One fixed apk path is used
 * to clear an old file, save the download and install it.
 */
package com.dorlalix.update_app

import android.app.Activity
import android.app.AlertDialog
import android.text.TextUtils
import com.dorlalix.common.download.DownloadCallback
import com.dorlalix.common.download.DownloadHelper
import com.dorlalix.common.download.entity.DownloadInfo
import com.dorlalix.common.http.DataParseUtil
import com.dorlalix.common.http.OnResponseCallback
import com.dorlalix.common.http.entity.BaseEntity
import com.dorlalix.update_app.presenter.UpdateAppContract
import com.dorlalix.update_app.util.HProgressDialogUtils
import com.evlelin.common_base.util.AppUtils
import com.evlelin.common_base.util.FileUtils
import com.evlelin.common_base.util.IntentUtils
import com.evlelin.common_base.util.LogUtils
import com.evlelin.common_base.util.StringUtils
import com.evlelin.common_base.util.ToastUtils
import com.google.gson.Gson
import com.liulishuo.filedownloader.util.FileDownloadUtils
import java.util.HashMap

/**
 * 版本更新，提供所需配置接口，直接调用接口更新即可
 */
class UpdateAppManager private constructor(var activity: Activity) : UpdateAppContract.Presenter() {
    /**
     * Passed unchanged to the model's getAppVersionInfo; false unless setPost(true) is called.
     */
    private var isPost = false
    /**
     * Must be created by setDefaultConfig or createRequestBody before withParams or update,
     * otherwise accessing it throws UninitializedPropertyAccessException.
     */
    private lateinit var body: UpdateAppContract.RequestBody
    /**
     * Optional; every call site uses a safe call, so without a callback the no-new-version cases
     * do nothing extra.
     */
    private var updateCallback: UpdateAppCallback? = null

    //下载更新apk
    var helper: DownloadHelper = DownloadHelper()

    init {
        // No view is attached to this presenter, so its model gets the activity here for the loading dialog.
        requestModel.setAppActivity(activity)
    }


    /**
     * 设置默认版本更新参数
     */
    fun setDefaultConfig(): UpdateAppManager {
        // Adds the parameters type=1 and version set to the installed version code.
        body = UpdateAppContract.RequestBody("")
        body.params("type", "1")
        body.params("version", "" + AppUtils.getAppVersionCode())
        return this
    }

    /**
     * 构建独有更新参数，不使用配置的
     */
    fun createRequestBody(url: String): UpdateAppManager {
        // Replaces any body built earlier, so parameters added before this call are lost; call
        // withParams afterwards.
        body = UpdateAppContract.RequestBody(url)
        return this
    }

    /**
     * 设置是否是post请求
     */
    fun setPost(isPost: Boolean): UpdateAppManager {
        this.isPost = isPost
        return this
    }

    /**
     * 添加请求参数
     */
    fun withParams(key: String, value: Any): UpdateAppManager {
        body.params(key, value)
        return this
    }

    /**
     * 无新版本回调
     */
    fun setUpdateAppCallback(callback: UpdateAppCallback): UpdateAppManager {
        this.updateCallback = callback
        return this
    }

    /**
     * 执行更新操作
     */
    fun update() {
        appVersionInfo(body, isPost)
    }

    /**
     * 获取apk文件保存的路径
     */
    internal fun getApkPath(): String {
        // The same path is used for deleting, saving and installing, so each download replaces the
        // previous file.
        return FileDownloadUtils.getDefaultSaveRootPath() + "/apk/dorlalix.apk"
    }

    /**
     * Shows a confirm dialog whose title includes the version name and whose message puts a fixed
     * header before the release notes, or only the header when the notes are empty.
     */
    private fun downloadApk(updateApp: VersionEntity) {
        var markStr = updateApp.mark
        markStr = if (!TextUtils.isEmpty(markStr)) "发现新版本\n\n$markStr" else "发现新版本\n\n"
        val title = String.format("是否升级到%s版本？", updateApp.versionName)
        AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(markStr)
                .setPositiveButton("升级") { di, _ ->
                    if (FileUtils.isFileExists(getApkPath())) {
                        FileUtils.deleteFile(getApkPath())
                    }
                    val downloadInfo = DownloadInfo()
                    downloadInfo.downloadUrl = updateApp.url
                    downloadInfo.savePath = getApkPath()
                    HProgressDialogUtils.showHorizontalProgressDialog(
                            activity, "下载进度", false)
                    helper.downloadFile(downloadInfo, object : DownloadCallback {
                        override fun onSuccess(info: DownloadInfo) {
                            HProgressDialogUtils.cancel()
                            // 安装APK
                            installApk(info.savePath)
                        }

                        override fun onError(info: DownloadInfo) {
                            HProgressDialogUtils.cancel()
                            ToastUtils.showLongSafe("下载失败，请检查网络")
                        }

                        override fun onProgress(soFarBytes: Int, totalBytes: Int) {
                            // Percentage of bytes received, e.g. 512 of 2048 bytes gives 25.
                            val progress = Math.round(
                                    soFarBytes * 1.0f / totalBytes * 100.0f)
                            LogUtils.d("onProgress:$progress")
                            val dialogProgress = Math.round(progress * 1f)
                            HProgressDialogUtils.setProgress(dialogProgress)
                        }
                    })

                    // Only the confirm dialog closes here; the download continues behind the
                    // progress dialog.
                    di.dismiss()

                }
                .setNegativeButton("暂不升级") { dialog, which -> dialog!!.dismiss() }
                .create().show()
    }

    /**
     * 安装apk
     *
     * @param appFile 文件
     */
    internal fun installApk(appFile: String?) {
        val applicationContext = activity.applicationContext
        // The authority must match the one declared for the app's FileProvider, or the install
        // intent cannot get a uri for the file.
        val authority = applicationContext?.packageName + ".fileProvider"
        val file = FileUtils.getFileByPath(appFile)
        // Returns without any message when the downloaded file is not at the path.
        if (!FileUtils.isFileExists(file)) return
        activity.startActivity(IntentUtils.getInstallAppIntent(file, authority))
    }

    override fun appVersionInfo(body: UpdateAppContract.RequestBody, isPost: Boolean) {
        requestModel.getAppVersionInfo(body, isPost, object : OnResponseCallback {
            override fun onSuccess(isOk: Boolean, entity: BaseEntity) {
                if (isOk) {
                    // The "version" entry of the response data map is turned back into JSON and
                    // parsed into a VersionEntity.
                    val mapData = entity.getData(HashMap::class.java)
                    val verData = mapData?.get("version")
                    val versionInfo = Gson().toJson(verData)
                    val versionEntity = DataParseUtil.parseObject(versionInfo, VersionEntity::class.java)
                    val appVersion = AppUtils.getAppVersionCode()
                    // An update is offered only with a non-empty url and a higher server code,
                    // e.g. installed 5 and server 6 shows the dialog, while 6 and 6 calls
                    // noNewApp.
                    if (versionEntity != null && !StringUtils.isEmpty(versionEntity.url)
                            && appVersion < versionEntity.versionCode) {
                        //有新版本
                        downloadApk(versionEntity)
                    } else {
                        updateCallback?.noNewApp()
                    }
                } else {
                    // This error code is the only failure that also reports no new version; the
                    // error message is shown as a toast in every failure case.
                    if (10023 == entity.errorCode) {
                        updateCallback?.noNewApp()
                    }
                    showToast(entity.errorMsg)
                }
            }

            // Network errors only show the message; noNewApp is not called here.
            override fun onError(code: Int, message: String?) {
                showToast(message)
            }

        })
    }

    companion object {
        /**
         * The constructor is private, so this is the only way to get an instance.
         */
        fun build(activity: Activity): UpdateAppManager {
            return UpdateAppManager(activity)
        }
    }
}
