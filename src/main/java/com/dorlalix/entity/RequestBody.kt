/*
 * Request body whose URL is fixed when it is built and handed back unchanged by getUrl; the
 * companion holds relative endpoint keys for the banner and problem requests.
 */
package com.dorlalix.entity

import com.dorlalix.common.http.entity.BaseRequestBody

class RequestBody(url: String) : BaseRequestBody() {
    companion object{
        private const val base_path = "health/"
        const val key_index_banner = "index/banner"
        const val key_problem_list = "problem/list"
        const val key_problem_detail = "problem/detail"
        const val key_add_user = "problem/list"
    }

    private val requestUrl: String = url
    override fun getUrl(): String {
        return requestUrl
    }
}
