/*
 * Immutable serializable record of one habit type: its icon, visibility flag, name and sort value.
 */
package com.dorlalix.entity

import java.io.Serializable

data class HabitTypeEntity(
    val id: String,
    val icon: String,
    val isAssetsImage: Boolean,
    val isShow: Boolean,
    val name: String,
    val sort: Int
):Serializable
