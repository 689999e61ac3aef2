/*
 * Carries four optional values, each defaulting to null, and Moshi generates the JSON adapter for
 * this class.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateNotebooksRequestDto(
    val notebooks: List<NotebookDto>? = null,
    val operations: List<NotebookOperationDto>? = null,
    val notebookFields: List<NotebookField>? = null,
    val userLanguage: String? = null
)
