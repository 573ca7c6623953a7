package com.evlelin.common_base.account

import com.dorlalix.utils.StoreUtils

/**
 * The logged-in state, read from the token LoginActivity stores under "accessToken" (the same
 * store and key UserHelper and LoginInterceptor read).
 */
object AccountManager {

    /** The stored access token; "" when logged out. */
    fun getAccessToken(): String = StoreUtils.getVal("accessToken") ?: ""

    /** Logged in when the stored token is not empty. */
    fun isLogin(): Boolean = getAccessToken().isNotEmpty()
}
