/*
 * Per-item upload result: an item id plus optional success, conflict and error parts.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SyncUploadItemDto(
    val itemId: String? = null,
    val success: SyncSuccessDto? = null,
    val conflict: SyncConflictDto? = null,
    val error: Exception? = null
)
