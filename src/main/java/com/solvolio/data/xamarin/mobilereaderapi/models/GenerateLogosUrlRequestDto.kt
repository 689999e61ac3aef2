package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

/**
 * @property data The LogosURL data
 * @property urlKind The kind of LogosURL
 */
@JsonClass(generateAdapter = true)
data class GenerateLogosUrlRequestDto(
  val data: LogosUrlDataDto,
  val urlKind: LogosUrlKind? = null,
)
