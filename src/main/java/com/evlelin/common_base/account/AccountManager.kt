package com.evlelin.common_base.account

import com.dorlalix.helper.UserHelper

/**
 * The logged-in state, as UserHelper reads it from the token LoginActivity stores.
 */
object AccountManager {

    /** The stored access token; "" when logged out. */
    fun getAccessToken(): String = UserHelper.getToken()

    fun isLogin(): Boolean = !UserHelper.isNoLogin()
}
