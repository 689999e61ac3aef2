/*
 * Defines a dashboard card carrying a kind, a mutable optional rank, an id and optional
 * empty-state and non-empty-state payloads.
 */
package com.solvolio.data.dashboard.models

import com.lansavio.logosdocumentsreadingplansv4.EmptyStateDashboardCardDto
import com.lansavio.logosdocumentsreadingplansv4.NonEmptyStateDashboardCardDto
import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetStartedReadingPlansCard(
  override val kind: CardKind,
  override var rank: Int? = null,
  val id: String,
  val empty: EmptyStateDashboardCardDto? = null,
  val nonEmpty: NonEmptyStateDashboardCardDto? = null,
) : DashboardCard {
  /**
   * Returns the card's id as the preference key, so cards with equal ids yield the same key.
   */
  override fun getPreferenceIdForRank(): String = id
}
