/*
 * Holds a note move's notebook and position fields for Moshi JSON; all five are optional and
 * default to null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoteMoveOperationDto(
    val notebookId: String? = null,
    val toStart: Boolean? = null,
    val toEnd: Boolean? = null,
    val beforeNoteId: String? = null,
    val afterNoteId: String? = null
)
