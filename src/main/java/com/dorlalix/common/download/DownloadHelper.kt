/*
 * Starts FileDownloader tasks that write a URL to a given file path, and for pictures registers
 * the finished file with the device's media store. The guarded download methods return early when
 * the target file already exists or FileDownloader reports that URL and path as started, connected
 * or in progress. Otherwise they tag the task with its DownloadInfo so listeners can read it back.
 * The companion's initDownload has to run in the application's onCreate before anything here uses
 * FileDownloader. getFilePath reads the shared companion field appName, and storage permission
 * results come back through onRequestPermissionsResult, which may forward them to
 * permissionCallback.
 */
package com.dorlalix.common.download

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.util.Log

import com.dorlalix.common.download.entity.DownloadInfo
import com.evlelin.common_base.util.FileUtils
import com.evlelin.common_base.util.SDCardUtils
import com.evlelin.common_base.util.StringUtils
import com.evlelin.common_base.util.ToastUtils
import com.evlelin.common_base.util.Utils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.model.FileDownloadStatus
import com.liulishuo.filedownloader.util.FileDownloadHelper
import com.liulishuo.filedownloader.util.FileDownloadLog

import java.io.File
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

class DownloadHelper {
    /**
     * Log tag for the md5Sign error messages.
     */
    private val TAG = "DownloadHelper"

    /**
     * 下载文件
     *
     * @param info
     */
    fun downloadFile(info: DownloadInfo) {
        // Unlike the overload below, this runs no file-exists or status check and sets no tag, so
        // repeated calls go straight to FileDownloader; the false in setPath marks the path as a
        // file, not a directory.
        FileDownloader.getImpl().create(info.downloadUrl)
            .setPath(info.savePath, false)
            .setListener(object : BaseDownloadListener(null) {
                override fun completed(task: BaseDownloadTask?) {
                    if (task != null && task.tag is DownloadInfo) {
                        var info = task.tag as DownloadInfo
                    }
                }
            } as FileDownloadListener)
            .start()
    }

    /**
     * 根据路径判断是否进行下载文件
     *
     * @param info     下载对象
     * @param callback 回调方法（注意：防止内存泄漏，请在activity的onDestroy()取消下载）
     */
    fun downloadFile(info: DownloadInfo, callback: DownloadCallback?) {
        if (FileUtils.isFileExists(info.savePath)) { // 判断本地是否已有该文件
            return
        }
        // Status is looked up by the URL and save path pair; pending, paused, completed or error
        // states fall through, and a new task is created and started.
        val status = FileDownloader.getImpl().getStatus(info.downloadUrl, info.savePath)
        if (status == FileDownloadStatus.started || status == FileDownloadStatus.connected || status == FileDownloadStatus.progress) { // 根据下载状态判断任务是否正在下载
            return
        }
        // Tagging the task with info is what lets BaseDownloadListener hand the DownloadInfo to
        // onSuccess and onError.
        FileDownloader.getImpl().create(info.downloadUrl)
            .setPath(info.savePath, false)
            .setTag(info)
            .setListener(BaseDownloadListener(callback) as FileDownloadListener)
            .start()
    }

    /**
     * 取消全部Task
     */
    fun cancelAllTask() {
        // Pauses every task of the shared FileDownloader, not only those started from this
        // instance.
        FileDownloader.getImpl().pauseAll()
    }

    /****
     * 文件下载的链接加密
     */
    private fun md5Sign(secretKey: String): String {
        if (StringUtils.isEmpty(secretKey)) {
            return ""
        }
        var digest: MessageDigest? = null
        try {
            digest = MessageDigest.getInstance("MD5")
            digest.reset()
            digest.update(secretKey.toByteArray(charset("UTF-8")))
        } catch (e: NoSuchAlgorithmException) {
            System.exit(-1)
            Log.e(TAG, "md5 sign error " + e.message)
        } catch (e: UnsupportedEncodingException) {
            Log.e(TAG, "md5 sign error " + e.message)
        }

        // digest() returns the 16 bytes of the MD5 hash, which the loop turns into 32 lowercase
        // hex characters.
        val b = digest!!.digest()
        val buf = StringBuffer()
        for (offset in b.indices) {
            // Masking with 0xFF turns a signed byte into 0 to 255, and single-digit values get a
            // leading zero: byte 0x0A gives "a", padded to "0a"; byte -1 gives 255, written "ff".
            if (Integer.toHexString(0xFF and b[offset].toInt()).length == 1) {
                buf.append("0").append(Integer.toHexString(0xFF and b[offset].toInt()))
            } else {
                buf.append(Integer.toHexString(0xFF and b[offset].toInt()))
            }
        }
        return buf.toString()
    }

    fun getFilePath(fileUrl: String): String {
        val indexSuffix = fileUrl.substring(fileUrl.lastIndexOf("."))
        val fileName = md5Sign(fileUrl) + indexSuffix
        // For example: root + "DorlaLix/" + appName + "/picture/" + 32 hex chars + ".jpg". While
        // appName is empty, this becomes "DorlaLix//picture/".
        return SDCardUtils.getRootPath() + ROOT_DIRECTORY + appName + "/picture/" + fileName
    }

    /**
     * 图片下载
     */
    fun downloadPicture(info: DownloadInfo) {
        // Runs the same checks as downloadFile(info, callback), but each outcome is reported to
        // the user as a short toast.
        if (FileUtils.isFileExists(info.savePath)) { // 判断本地是否已有该文件
            ToastUtils.showShort("该图片已下载完成")
            return
        }
        val status = FileDownloader.getImpl().getStatus(info.downloadUrl, info.savePath)
        if (status == FileDownloadStatus.started || status == FileDownloadStatus.connected || status == FileDownloadStatus.progress) { // 根据下载状态判断任务是否正在下载
            ToastUtils.showShort("该图片正在下载")
            return
        }
        ToastUtils.showShort("开始下载图片")
        FileDownloader.getImpl().create(info.downloadUrl)
            .setPath(info.savePath, false)
            .setTag(info)
            .setListener(object : BaseDownloadListener(null) {
                override fun completed(task: BaseDownloadTask?) {
                    if (task != null && task.tag is DownloadInfo) {
                        var info = task.tag as DownloadInfo
                        savePicture(info.savePath)
                    }
                }

                override fun error(task: BaseDownloadTask?, e: Throwable?) {
                    ToastUtils.showShort("网络请求失败，请检查你的网络配置")
                }
            } as FileDownloadListener)
            .start()
    }

    /**
     * Registers the file with MediaStore and broadcasts a media scan for its file URI so galleries
     * see it; both steps run only when checkPermission returns true.
     */
    fun savePicture(filePath: String) {
        val context = Utils.getContext()
        if (checkPermission(context)) {
            val file = File(filePath)
            insertIntoMediaStore(Utils.getContext(), false, file, 0)
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            intent.data = Uri.fromFile(file)
            Utils.getContext().sendBroadcast(intent)
        }
        ToastUtils.showLong("图片保存成功")
    }

    /**
     * The only caller passes isVideo false and createTime 0, so rows are image/jpeg with
     * DATE_TAKEN set to the current time; a nonzero createTime would be stored as given.
     */
    private fun insertIntoMediaStore(
        context: Context,
        isVideo: Boolean,
        saveFile: File,
        createTime: Long
    ) {
        val cr = context.contentResolver
        val time = if (createTime == 0L) {
            System.currentTimeMillis()
        } else createTime
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.TITLE, saveFile.name)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, saveFile.name)
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time)
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis())
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis())
        if (!isVideo) {
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0)
        }
        values.put(MediaStore.MediaColumns.DATA, saveFile.absolutePath)
        values.put(MediaStore.MediaColumns.SIZE, saveFile.length())
        if (isVideo) {
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/3gp")
            cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        } else {
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }


    }

    /**
     * Request code used by checkPermission and matched in onRequestPermissionsResult to report a
     * refused storage permission.
     */
    val MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123

    /**
     * Request code whose result is forwarded to permissionCallback.
     */
    val COURSE_WRITE = 111


    /** * 用户选择”允许“或者”禁止“后会触发此方法
     * ，用户选择“下次不在提示”（shouldShowRequestPermissionRationale()返回false）
     * 且禁止（PERMISSION_DENIED），可以提示用户去设置界面手动开启权限（如果需要权限才能使用）
     * * @param requestCode
     * * @param permissions
     * * @param grantResults
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE) {
            // Only the first entry is read; for code 123 that is READ_EXTERNAL_STORAGE, the first
            // permission checkPermission requests.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showLong("权限被禁止，无法保存图片到本地相册")
            }

        } else if (requestCode == COURSE_WRITE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (permissionCallback != null) {
                    permissionCallback!!.onGranted()
                }
            } else {
                if (permissionCallback != null) {
                    permissionCallback!!.onDenied()
                }
            }
        }

    }

    companion object {
        const val ROOT_DIRECTORY = "DorlaLix/"
        /**
         * Shared by all instances and empty until the app sets it; getFilePath reads it on every
         * call.
         */
        var appName = ""

        /**
         * Must run during Application.onCreate, since setupOnApplicationOnCreate binds
         * FileDownloader to the application before any download starts; isDebug turns
         * FileDownloader's own logging on.
         */
        fun initDownload(isDebug: Boolean, application: Application) {
            //监听下载信息
            FileDownloadLog.NEED_LOG = isDebug

            //创建OkHttpClient并设置超时时间
            val builder = OkHttpClient.Builder()
            // A connection not established within 15 seconds fails with a timeout.
            builder.connectTimeout(15000, TimeUnit.MILLISECONDS)

            //Init
            FileDownloader.setupOnApplicationOnCreate(application)
                .connectionCreator(OkHttp3Connection.Creator(builder) as FileDownloadHelper.ConnectionCreator)
                .maxNetworkThreadCount(3) //同时下载数量
        }
    }

    /**
     * Set by the caller before a request with code COURSE_WRITE; while it is null, that result is
     * dropped.
     */
    var permissionCallback: PermissionCallback? = null

    /**
     * 检查是否有存储空间读写权限并申请
     *
     * @return
     */
    private fun checkPermission(context: Context): Boolean {
        // Below Android 6.0 storage permissions are granted at install, so the check passes at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val checkCallPhonePermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // When the permission is missing, context is cast to Activity, so it must be one
                // here.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        (context as Activity),
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    // If the system would show a rationale, nothing is requested and the save is
                    // skipped.
                    return false
                } else {
                    // Requests read and write together; the user's answer arrives later in
                    // onRequestPermissionsResult, and this call still returns false, so the
                    // current save is skipped.
                    ActivityCompat.requestPermissions(
                        (context),
                        arrayOf<String>(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ),
                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE
                    )
                    return false
                }
            } else {
                return true
            }

        } else {
            return true
        }
    }

}
