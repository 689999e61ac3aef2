package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

/**
 * Request Dto for FindNotebooks call.
 *
 * @property sort Sort criteria for notebooks
 * @property isTrashed True only return trashed notebooks; false only return non-trashed notebooks
 * @property notebookFields Optional. List of notebook fields to be returned.
 * @property limit Optional. Maximum number of notebooks to return per request.
 * @property next Optional. Token indicating where to continue.
 * @property userLanguage Optional. Language will be used for create/open date text
 */
@JsonClass(generateAdapter = true)
data class FindNotebooksRequestDto(
  val sort: NotebookSort? = null,
  val isTrashed: Boolean? = null,
  val notebookFields: List<NotebookField>? = null,
  val limit: Int? = null,
  val next: String? = null,
  val userLanguage: String? = null
)
