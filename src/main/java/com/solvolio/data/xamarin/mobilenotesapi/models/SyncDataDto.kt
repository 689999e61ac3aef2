/*
 * Sync metadata record with a Moshi-generated adapter; every field defaults to null, so missing
 * JSON keys still parse.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SyncDataDto(
    val del: Boolean? = null,
    val mod: String? = null,
    val rev: Long? = null,
    val user: String? = null,
    val epoch: Int? = null,
    val extra: Any? = null
)
