/*
 * Describes a summarization failure: its kind, whether a retry is allowed, a credit reset date and
 * rich text XML, each one nullable.
 */
package com.solvolio.data.network.libraryreportsapi.models

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class ResourceSummarizationErrorDto(
  val kind: ResourceSummarizationErrorKind? = null,
  val canRetry: Boolean? = null,
  val creditResetDate: Date? = null,
  val richTextXml: String? = null,
)
