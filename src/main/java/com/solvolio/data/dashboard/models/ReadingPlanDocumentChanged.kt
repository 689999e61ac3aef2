/*
 * Describes one changed reading plan: id, new and deleted flags, card.
 */
package com.solvolio.data.dashboard.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPlanDocumentChanged(
  val id: String,
  val isNew: Boolean,
  val isDeleted: Boolean,
  val card: ReadingPlanCard
)
