/*
 * Process-wide mutable HTTP settings held in a companion object and read by request bodies,
 * entities and HttpLog.
 */
package com.dorlalix.common.http

import com.dorlalix.common.http.interceptor.HeaderInterceptor
import okhttp3.Interceptor

@Deprecated("")
open class BaseHttpConfig {
    companion object{
        var BASE_URL:String? = null
        var BASE_Path:String? = null

        val dataTyle_0 = 0 //默认后台数据格式
        val dataTyle_1 = 1 //order-system 该后端系统接口返回数据格式 其中order-system项目需求：当接口返回数据为空返回“”字符串,此时data对象解析会报异常,相关接口返回实体需自行处理,不可直接使用.
        var isOrderSystem = false //是否为订单系统 如果为true 则按照指定规则解析数据
        var isDebug = true
        /**
         * BaseEntity picks its success and error fields by comparing this with dataTyle_1.
         */
        var dataType = dataTyle_0
        var headerInterceptor : Interceptor = HeaderInterceptor()
    }
}
