/*
 * Carries an optional list of ServiceResult-wrapped NotebookDto values, defaulting to null, for
 * Moshi.
 */
package com.solvolio.data.xamarin.mobilenotesapi.models

import com.solvolio.data.network.facility.ServiceResult
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateNotebooksResponseDto(
    val results: List<ServiceResult<NotebookDto>>? = null
)
