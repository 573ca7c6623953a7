package com.dorlalix.entity

import java.io.Serializable

/**
 * Only gender is nullable; text fields default to empty strings and age to "0".
 */
class UserEntity : Serializable {
    /**
     * 1男 2女 3不知道
     */
    var gender: Int? = null

    /**
     * 昵称
     */
    var name = ""

    /**
     * 头像
     */
    var avatarUrl = ""

    /**
     * 省份
     */
    var provice = ""

    /**
     * 城市
     */
    var city = ""

    /**
     * 职业
     */
    var occupation = ""

    /**
     * 年龄
     */
    var age = "0"

    /**
     * 用户id
     */
    var id: String = ""
}
