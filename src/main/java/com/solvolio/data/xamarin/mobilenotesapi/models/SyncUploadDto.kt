/*
 * Upload payload: an upload id and its per-item results, both nullable.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SyncUploadDto(
    val uploadId: String? = null,
    val items: List<SyncUploadItemDto>? = null
)
