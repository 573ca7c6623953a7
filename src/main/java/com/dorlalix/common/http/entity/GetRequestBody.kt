/*
 * Request body whose URL is the global base path plus the given path.
 */
package com.dorlalix.common.http.entity

@Deprecated("")
class GetRequestBody(url:String) : BaseRequestBody(){
    private val requestUrl: String
    init {
        requestUrl =url
    }
    override fun getUrl(): String  = getBasePath() + requestUrl

}
