/*
 * Request body holding two required strings: documentId and today.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartGroupTemplatePlanRequestDto(
  val documentId: String,
  val today: String,
)
