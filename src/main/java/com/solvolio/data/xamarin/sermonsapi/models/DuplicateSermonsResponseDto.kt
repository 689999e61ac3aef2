/*
 * Response body holding one entry for each duplicated sermon.
 */
package com.solvolio.data.xamarin.sermonsapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DuplicateSermonsResponseDto(
  val documents: List<DuplicatedSermonDto>
)
