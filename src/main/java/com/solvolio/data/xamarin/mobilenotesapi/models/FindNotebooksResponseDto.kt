package com.solvolio.data.xamarin.mobilenotesapi.models

import com.squareup.moshi.JsonClass

/**
 * Response Dto for FindNotebooks call.
 * Contains notebook information from user library.
 *
 * @property notebooks List of notebooks from the search query
 * @property more Indicates if there are more notebooks to fetch for this query. To fetch more
 * notebooks, include the next value as the "next" property in the next request.
 * @property next Indicates where to continue
 */
@JsonClass(generateAdapter = true)
data class FindNotebooksResponseDto(
  val notebooks: List<NotebookDto>? = null,
  val more: Boolean? = null,
  val next: String? = null
)
