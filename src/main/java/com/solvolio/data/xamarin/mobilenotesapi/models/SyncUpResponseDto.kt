/*
 * Response to a sync-up call, holding only an upload id.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SyncUpResponseDto(
    val uploadId: String? = null
)
