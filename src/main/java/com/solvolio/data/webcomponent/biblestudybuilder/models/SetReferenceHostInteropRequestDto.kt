/*
 * Request carrying an optional Bible reference, null when absent.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SetReferenceHostInteropRequestDto(
  val reference: BibleReferenceDto? = null,
)
