/*
 * Dashboard card that carries a quick-start layout kind and its resources.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuickStartLayoutCard(
    override val kind: CardKind,
    override var rank: Int? = null,
    val quickStartKind: QuickStartLayoutKind,
    val resources: List<LayoutResource>
) : DashboardCard {
    /**
     * Returns the constant name, e.g. "greekStudy", so cards with the same quickStartKind share
     * one rank preference id.
     */
    override fun getPreferenceIdForRank() = quickStartKind.name
}
