/*
 * Wraps a list of per-note ServiceResult entries, null when absent.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetNotesResponseDto(
    val results: List<ServiceResult<NoteDto>>? = null
)
