package com.dorlalix.module_base

import com.dorlalix.common.http.BaseHttpConfig
import com.evlelin.common_base.account.AccountManager
import com.evlelin.common_base.util.AppUtils
import com.evlelin.common_base.util.LogUtils

import java.io.IOException

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response

class HttpConfig : BaseHttpConfig() {

    companion object {
        private const val AJ_BASE_URL = "https://api.partner.example"
        private const val BASE_URL = "https://api.main.example"
        private const val TEST_URL = "http://203.0.113.10:10080"
        private const val DEBUG_BASE_URL = TEST_URL
        private const val BASE_Path = "/api/v8/"

        const val HOME_EXAM_URL = "http://web.main.example/index.html"

        /**
         * Sets the shared BaseHttpConfig state: logging switch, debug flag, token interceptor,
         * data type and base URL.
         */
        fun init(debug: Boolean) {
            LogUtils.Builder().setLogSwitch(debug)
            BaseHttpConfig.isDebug = debug
            headerInterceptor = HeaderInterceptor()
            dataType = dataTyle_1
            if (debug) {
                BaseHttpConfig.BASE_URL = BASE_URL + BASE_Path
            } else {
                // Release builds pick the host by app channel: "testPro" goes to the test server,
                // one channel to the partner host, and every other or unknown channel to the main
                // host.
                // A non-empty system property ays.api.base (a full base URL ending in '/') wins over them.
                BaseHttpConfig.BASE_URL = System.getProperty("ays.api.base")?.takeIf { it.isNotEmpty() } ?: when (AppUtils.getAppChannel()) {
                    "testPro" -> "$TEST_URL$BASE_Path"
                    "xiaomi" -> "$AJ_BASE_URL$BASE_Path"
                    else -> "$BASE_URL$BASE_Path"
                }
            }
            // BASE_URL already ends with this path; it is also stored on its own.
            BaseHttpConfig.BASE_Path = BASE_Path
        }
    }

    /**
     * Appends the access token to every form-encoded request body.
     */
    class HeaderInterceptor : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val accessToken = AccountManager.getAccessToken()
            val request = chain.request()
            val builder = request.newBuilder()
            LogUtils.d("HeaderInterceptor:" + chain.request().url())

            //FormBody
            if (request.body() is FormBody) {
                // A FormBody cannot be changed, so its fields are copied into a new builder with
                // the token added last.
                val newFormBody = FormBody.Builder()
                val oldFormBody = request.body() as FormBody?
                val size = oldFormBody!!.size()

                for (i in 0 until size) {
                    // addEncoded takes the stored encoded forms as they are, so nothing is encoded
                    // twice.
                    newFormBody.addEncoded(oldFormBody.encodedName(i), oldFormBody.encodedValue(i))
                }
                // Only form bodies get the token; other requests pass through unchanged.
                newFormBody.addEncoded("token", accessToken)
                builder.method(request.method(), newFormBody.build())
            }

            return chain.proceed(builder.build())
        }
    }
}
