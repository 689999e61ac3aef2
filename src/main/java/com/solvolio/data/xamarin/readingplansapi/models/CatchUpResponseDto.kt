/*
 * Carries no fields; it is serialized as an empty JSON object.
 */
package com.solvolio.data.xamarin.readingplansapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) class CatchUpResponseDto(
  ) {}
