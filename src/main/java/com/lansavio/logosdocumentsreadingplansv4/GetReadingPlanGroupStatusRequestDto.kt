package com.lansavio.logosdocumentsreadingplansv4

import com.squareup.moshi.JsonClass

/**
 * The request DTO for querying the status of a reading plan group.
 *
 * @param documentId The documentId to query.
 * @param today The current date.
 * @param limit An optional limit of results to be returned.
 * @param offset An optional offset within the result set to start from.
 */
@JsonClass(generateAdapter = true)
public data class GetReadingPlanGroupStatusRequestDto(
  public val documentId: String,
  public val today: String,
  public val limit: Int? = null,
  public val offset: Int? = null,
)
