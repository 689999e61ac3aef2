/*
 * Response holding the required resources list of BibleResourceDto values.
 */
package com.solvolio.data.webcomponent.biblestudybuilder.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetBibleResourcesWithReferenceComponentInteropResponseDto(
  val resources: List<BibleResourceDto>,
)
