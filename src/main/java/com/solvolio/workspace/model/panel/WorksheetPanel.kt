/*
 * Panel layout state stored as JSON, with the height percent kept under the key bottomPercent.
 */
package com.solvolio.workspace.model.panel

import com.solvolio.insights.models.WorksheetPanelAlignment
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.jvm.Transient

@JsonClass(generateAdapter = true)
data class WorksheetPanel(
  var kind: WorksheetPanelKind,
  @Json(name = "bottomPercent") var heightPercent: Float,
  @Transient var alignment: WorksheetPanelAlignment? = null,
  @Json(name = "insights") var insightsPanel: InsightsPanel?
)
