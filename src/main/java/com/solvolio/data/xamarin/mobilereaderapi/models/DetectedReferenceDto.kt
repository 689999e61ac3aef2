package com.solvolio.data.xamarin.mobilereaderapi.models

import com.squareup.moshi.JsonClass

/**
 * One detected reference with its offset and length; all three properties are required and
 * non-null.
 */
@JsonClass(generateAdapter = true)
public data class DetectedReferenceDto(
  public val reference: BibleReferenceDto,
  public val offset: Int,
  public val length: Int,
)
