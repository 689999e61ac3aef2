/*
 * Pairs a card kind and id with an optional rank, overriding both inherited properties.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RankedQuickstartCardPreference(
    override val kind: CardKind,
    override val id: String,
    val rank: Int?,
) : QuickstartCardPreference(kind, id)
