/*
 * Panel kinds; UNKNOWN has no JSON name and serves as the fallback when decoding.
 */
package com.solvolio.workspace.model.panel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class WorksheetPanelKind {
  @Json(name="insights") INSIGHTS,
  @Json(name="keyboard") KEYBOARD,
  UNKNOWN
}
