/*
 * Holds one banner's image address, jump address, module ID and data ID; every field is nullable
 * and starts as null.
 */
package com.dorlalix.entity

import java.io.Serializable

class BannerEntity : Serializable {
    /**
     *  图片地址
     */
    var image: String? = null

    /**
     *  跳转地址
     */
    var url: String? = null

    /**
     * 模块ID(0类似lifecycle首页通用模块)
     */
    var modelId: Int? = null

    /**
     * 数据ID
     */
    var dataId: String? = null

}
