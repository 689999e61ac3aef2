/*
 * Holds an optional list of ServiceResult-wrapped NotebookDto entries, null by default.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetNotebooksResponseDto(
    val results: List<ServiceResult<NotebookDto>>? = null
)
