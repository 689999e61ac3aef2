package com.solvolio.data.xamarin.mobilenotesapi.models

import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * EditNotesResponse.
 *
 * @property [results] List of results of note operations defined in request.
 * @constructor Creates an instance of EditNotesResponse.
 */
@JsonClass(generateAdapter = true)
data class EditNotesResponseDto(
  @Json(name = "results") val results: List<ServiceResult<NoteDto>?>? = null
)
