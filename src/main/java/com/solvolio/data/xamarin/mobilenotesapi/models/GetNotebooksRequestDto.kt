/*
 * Holds three optional lists, ids, documentIds and notebookFields, each defaulting to null.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetNotebooksRequestDto(
    val ids: List<String>? = null,
    val documentIds: List<String>? = null,
    val notebookFields: List<NotebookField>? = null
)
