/*
 * Holds one verse-of-the-day dashboard card: its kind, a mutable rank, an id, a size, a list of
 * images and an optional reference.
 */
package com.solvolio.data.dashboard.models

import com.solvolio.data.webcomponent.homepage.models.CardKind
import com.solvolio.data.webcomponent.homepage.models.CardSize
import com.solvolio.data.webcomponent.homepage.models.VerseOfTheDayImageDto
import com.solvolio.data.webcomponent.homepage.models.VerseOfTheDayReferenceDto
import com.squareup.moshi.JsonClass

/**
 * id, size and images have no defaults, so JSON missing any of them fails to decode.
 */
@JsonClass(generateAdapter = true)
data class VerseOfTheDayCard(
    override val kind: CardKind,
    override var rank: Int? = null,
    val id: String,
    val size: CardSize,
    val images: List<VerseOfTheDayImageDto>,
    val reference: VerseOfTheDayReferenceDto? = null
) : DashboardCard
