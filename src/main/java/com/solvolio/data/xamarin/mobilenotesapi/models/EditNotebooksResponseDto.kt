package com.solvolio.data.xamarin.mobilenotesapi.models

import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * EditNotebooksResponse.
 *
 * @property [results] List of results of notebook operations defined in request.
 * @constructor Creates an instance of EditNotebooksResponse.
 */
@JsonClass(generateAdapter = true)
data class EditNotebooksResponseDto(
  @Json(name = "results") val results: List<ServiceResult<NotebookDto>>? = null
)
