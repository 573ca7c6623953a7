/*
 * Base for request descriptions: subclasses supply the URL, callers chain params() to fill a
 * shared map, and the posting mode string defaults to FieldMap and may be set to any string, such
 * as the companion constants.
 */
package com.dorlalix.common.http.entity

import com.dorlalix.common.http.BaseHttpConfig

@Deprecated("")
abstract class BaseRequestBody{
    var isShowLoading: Boolean = false
    val params = HashMap<String, Any>()
    private var paramsType = "FieldMap"
    /**
     * Read live from BaseHttpConfig, so null until configured.
     */
    fun getBaseUrl():String?{
        return BaseHttpConfig.BASE_URL
    }
    fun getBasePath():String?{
        return BaseHttpConfig.BASE_Path

    }

    open fun getPostParamsType(): String {
        return paramsType
    }

    fun setPostParamsType(paramsType: String) {
        this.paramsType = paramsType
    }

    fun params(key: String, value: Any): BaseRequestBody {
        params[key] = value
        return this
    }

    companion object {
        const val body = "Body"
        const val fieldMap = "FieldMap"
        const val queryMap = "QueryMap"
    }

    abstract fun getUrl(): String

}
