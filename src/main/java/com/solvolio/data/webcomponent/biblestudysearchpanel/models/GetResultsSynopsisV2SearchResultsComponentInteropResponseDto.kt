/*
 * Holds the synopsis response. Every property is nullable and defaults to null, so JSON may omit
 * any key, and synopsisMessage accepts any JSON value.
 */
package com.solvolio.data.webcomponent.biblestudysearchpanel.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GetResultsSynopsisV2SearchResultsComponentInteropResponseDto(
  public val synopsisMessage: Any? = null,
  public val footnotes: List<ResultsSynopsisFootnoteDto>? = null,
  public val conversation: AssistantApiConversationIdDto? = null,
  public val shouldSuggestAiBibleSearch: Boolean? = null,
  public val failureReason: ResultsSynopsisFailureReason? = null,
)
