package com.dorlalix.common.http

import com.dorlalix.common.http.entity.BaseEntity

/**
 * message may be null, so implementations must cope with missing text.
 */
@Deprecated("")
interface OnResponseCallback {
    /**
     * @param code  接口返回状态码
     * @param message   接口返回消息内容
     */
    fun onError(code: Int, message: String?)

    /**
     * @param isOk        接口访问结果  未出现异常 则为true
     * @param entity      通用实体
     */
    fun onSuccess(isOk: Boolean, entity: BaseEntity)

}
