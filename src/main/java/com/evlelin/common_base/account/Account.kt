/*
 * Declares the string accessors an account exposes, including its JSON form.
 */
package com.evlelin.common_base.account

interface Account {

    fun accessToken(): String

    fun getRelAvatar(): String

    fun getUserId(): String

    fun name(): String

    fun toJson(): String
}
