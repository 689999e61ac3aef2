package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

/**
 * Carries optional content for the host; a missing value and a null both read as null.
 */
@JsonClass(generateAdapter = true)
data class SetContentHostInteropRequestDto(
  val content: String? = null,
)
