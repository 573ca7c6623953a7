/*
 * Holds a server response and rebuilds its untyped data as typed objects. Which fields signal
 * success and carry the error text depends on BaseHttpConfig.dataType. Every typed getter
 * round-trips: data is written to JSON by Gson, then read back as the target class or a
 * runtime-built generic type.
 */
package com.dorlalix.common.http.entity

import com.dorlalix.common.http.BaseHttpConfig
import com.dorlalix.common.http.DataParseUtil
import com.google.gson.Gson
import java.io.Serializable
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

@Deprecated("")
class BaseEntity : Serializable {
    private var success = false //接口请求成功与失败
    var total = 0   //数据列表总数
    var errorCode = -1
    var message = ""
    var data: Any? = null   //返回数据
        private set
    var other: Any? = null //返回数据
    private var err: String? = null

    /**
     * With dataTyle_1, success means errorCode equals SUCCESS_CODE (0); otherwise the success flag
     * is used.
     */
    val isOk: Boolean
        get() {
            return if (BaseHttpConfig.dataTyle_1==BaseHttpConfig.dataType) errorCode == SUCCESS_CODE else success
        }
    val errorMsg: String
        get() {
            if (BaseHttpConfig.dataTyle_1==BaseHttpConfig.dataType) {
                return if (null == err) "" else err.toString()
            } else return message
        }

    /**
     * Serialized again on each call; null data gives the JSON text null.
     */
    val dataJson: String
        get() {
            return Gson().toJson(data).toString()
        }

    fun <T> getData(cls: Class<T>): T? {
        return Gson().fromJson(dataJson, cls)
    }

    /**
     * Builds List<cls> at runtime because the element type is erased, then hands the JSON to
     * DataParseUtil.
     */
    fun <T> getDataList(cls: Class<T>): List<T> {
        var parameterizedType = ParameterizedTypeImpl(MutableList::class.java, arrayOf<Type>(cls))
        return DataParseUtil.parseObject(dataJson, parameterizedType)
    }

    fun <T> getPageListEntity(cls: Class<T>): ListPageEntity<T> {
        val parameterizedType: ParameterizedType =
            ParameterizedTypeImpl(
                ListPageEntity::class.java,
                arrayOf<Type>(cls)
            )
        return DataParseUtil.getDataGson()
            .fromJson<ListPageEntity<T>>(dataJson, parameterizedType)
    }


    /**
     * Minimal ParameterizedType with no owner, letting Gson see generic arguments such as
     * List<User>.
     */
    class ParameterizedTypeImpl(private val raw: Class<*>, private val args: Array<Type>) :
        ParameterizedType {
        override fun getActualTypeArguments(): Array<Type> {
            return args
        }

        override fun getOwnerType(): Type? = null

        override fun getRawType(): Type {
            return raw
        }
    }

    companion object {
        const val SUCCESS_CODE = 0
        const val ERROR_CODE_TOKEN = 10022  // 无法找到Bearer -10000 {"success":false,"errorCode":10022,"message":"无法找到令牌"}
        const val ERROR_CODE_LIST_DATA = -10000 //列表空 {"异常信息（必选）"}
    }

}
