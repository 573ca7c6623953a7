/*
 * Holds one download's URL, save path, progress-dialog options and byte counters, all mutable with
 * empty or zero defaults.
 */
package com.dorlalix.common.download.entity

class DownloadInfo {
    var downloadUrl: String = ""
    var isShowDialog = false        //是否显示进度弹窗
    var dialogMsg: String = ""      // 弹窗标题
    var savePath: String = ""
    var totalBytes = 0 //文件总字节
    var fileType = 0
    var insertIntoMediaStore = false //是否保存信息入文件管理器 默认不添加

    var soFarBytes = 0 //下载的字节


}
