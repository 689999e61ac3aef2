/*
 * Wraps a list of User objects under the userList key, with a Moshi adapter generated for it.
 */
package com.solvolio.commonlogos.prayers.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserList(
    val userList: List<User>,
)
