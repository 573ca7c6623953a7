package com.dorlalix.update_app

import android.support.v4.content.FileProvider

/**
 * 文件共享类
 */
class UpdateFileProvider : FileProvider() {
}
