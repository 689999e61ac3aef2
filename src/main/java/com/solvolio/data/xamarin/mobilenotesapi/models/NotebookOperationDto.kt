/*
 * Pairs an optional notebook with optional fields to set, both null by default.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true,
)
data class NotebookOperationDto(
    val notebook: NotebookDto? = null,
    val fieldsToSet: List<NotebookField>? = null
)
