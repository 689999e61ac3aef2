/*
 * Holds a user record whose name, email and alias are each value-and-privacy pairs.
 */
package com.solvolio.data.network.accountsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserDto(
    val avatarUrls: Any? = null,
    val id: Int? = null,

    val name: PrivacyPairStringDto? = null,
    val email: PrivacyPairStringDto? = null,
    val alias: PrivacyPairStringDto? = null
)
