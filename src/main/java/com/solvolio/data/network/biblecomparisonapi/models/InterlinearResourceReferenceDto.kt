/*
 * Three optional strings that identify a resource, each null when not supplied.
 */
package com.solvolio.data.network.biblecomparisonapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InterlinearResourceReferenceDto(
  val resourceId: String? = null,
  val abbreviatedTitle: String? = null,
  val resourceReference: String? = null
)
