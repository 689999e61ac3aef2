/*
 * Down-sync request parameters with a Moshi-generated adapter; every field is optional and
 * defaults to null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SyncDownRequestDto(
    val serverId: String? = null,
    val clientId: String? = null,
    val schema: Int? = null,
    val since: String? = null
)
