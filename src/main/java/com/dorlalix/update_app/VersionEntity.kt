/*
 * Holds the version-check fields as mutable properties with non-null defaults, serializable
 * through java.io.Serializable.
 */
package com.dorlalix.update_app

import java.io.Serializable

class VersionEntity : Serializable {
    var isMust: Int = 0              //是否强制更新
    var versionCode: Int = 0         //版本号
    var url: String = ""             //新版本apk文件的下载路径
    var mark: String = ""             //所提供的扩展字符串
    var versionName: String = ""      //新版本的版本名
}
