/*
 * Wraps an optional list of ServiceResult values, one per NoteDto, null by default.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateNotesResponseDto(
    val results: List<ServiceResult<NoteDto>>? = null
)
