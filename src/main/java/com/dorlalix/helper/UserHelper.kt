/*
 * Gives access to the stored user: the profile is read from storage once and then cached, while
 * the access token is read afresh on every call.
 */
package com.dorlalix.helper

import com.dorlalix.entity.UserEntity
import com.dorlalix.utils.StoreUtils
import com.blankj.utilcode.util.StringUtils

object UserHelper {

    private var userEntity: UserEntity? = null
    fun getUserInfo(): UserEntity? {
        if (userEntity == null) {
            // If nothing is stored, this returns null without caching anything, so the next call
            // reads storage again.
            userEntity = StoreUtils.getObject("user_info") as UserEntity? ?: return null
        }
        return userEntity
    }

    fun getUserId(): String {
        return getUserInfo()?.id ?: ""
    }

    fun getToken(): String {
        return StoreUtils.getVal("accessToken")
    }

    fun isNoLogin(): Boolean {
        return StringUtils.isEmpty(StoreUtils.getVal("accessToken"))
    }


}
