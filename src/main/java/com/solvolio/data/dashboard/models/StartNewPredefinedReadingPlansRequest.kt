/*
 * Wraps a list of template id strings under the single key templateIds.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartNewPredefinedReadingPlansRequest(
  val templateIds: List<String>
)
