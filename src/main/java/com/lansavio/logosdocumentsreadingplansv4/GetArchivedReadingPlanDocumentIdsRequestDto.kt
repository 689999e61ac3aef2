/*
 * Carries optional document IDs for an archived reading-plan request, null by default.
 */
package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetArchivedReadingPlanDocumentIdsRequestDto(
  val documentIds: List<String>? = null
)
