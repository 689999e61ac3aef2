/*
 * Response body listing the sermons created by the request.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateSermonDocumentsResponseDto(
  val documents: List<SermonResponseDto>
)
