/*
 * Request pairing a query string with a reference string, both required.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetBibleResourcesWithReferenceComponentInteropRequestDto(
  val query: String,
  val reference: String,
)
