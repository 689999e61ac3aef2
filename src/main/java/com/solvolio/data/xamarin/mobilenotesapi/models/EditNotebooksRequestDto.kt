/*
 * Carries notebook ids, a NotebookOperationDto, NotebookField values and userLanguage, all
 * optional and null by default.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EditNotebooksRequestDto(
    val ids: List<String>? = null,
    val operation: NotebookOperationDto? = null,
    val notebookFields: List<NotebookField>? = null,
    val userLanguage: String? = null
)
