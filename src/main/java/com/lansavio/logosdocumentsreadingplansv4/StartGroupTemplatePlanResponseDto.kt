/*
 * Response body with one optional documentId that defaults to null.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartGroupTemplatePlanResponseDto(
  val documentId: String? = null,
)
