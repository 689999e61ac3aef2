/*
 * Holds one group's id, display name and optional avatar URL, serialized by Moshi.
 */
package com.solvolio.utility.group

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupInfo(
    val groupId: String,
    val name: String,
    val avatarUrl: String?,
)
