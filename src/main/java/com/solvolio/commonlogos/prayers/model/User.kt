/*
 * Holds a prayers user with a required id and an optional name and avatar URL, with a Moshi
 * adapter generated for it.
 */
package com.solvolio.commonlogos.prayers.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class User(
    val userId: String,
    val userName: String?,
    val avatarUrl: String?
)
