/*
 * JSON request model that lists the card kinds to look up.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FindCardsRequest(
    val kinds: List<CardKind>,
)
