/*
 * Request body in which the updates list is required, while updatedFields and deleteDocuments may
 * be absent and default to null.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateSermonDocumentsRequestDto(
    val updatedFields: List<SermonSchedulerField>? = null,
    val updates: List<SermonDto>,
    val deleteDocuments: Boolean? = null
)
