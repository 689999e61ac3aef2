/*
 * Down-sync reply decoded by a Moshi-generated adapter; all five fields may be null, so callers
 * must handle absent lists and flags.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SyncDownResponseDto(
    val milestone: String? = null,
    val partial: Boolean? = null,
    val items: List<SyncItemDto>? = null,
    val uploads: List<SyncUploadDto>? = null,
    val requests: List<String>? = null
)
