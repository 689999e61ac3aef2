/*
 * Supplies at most one verse-of-the-day card, built from whatever VerseOfTheDayManager returns.
 */
package com.solvolio.commonlogos.homepage.domain.factory

import com.solvolio.commonlogos.homepage.domain.HomepageCard
import com.solvolio.commonlogos.homepage.domain.HomepageCardKind
import com.solvolio.commonlogos.homepage.domain.VerseOfTheDayHomepageCard
import com.solvolio.commonlogos.homepage.domain.factory.client.VerseOfTheDayManager

class VerseOfTheDayCardFactory : CardFactory {

    override val cardKind = HomepageCardKind.VERSE_OF_THE_DAY

    override suspend fun getCards(): List<HomepageCard> {
        val verseOfTheDay = VerseOfTheDayManager.getVerseOfTheDay()
        // A null verse gives an empty list, so no card is shown instead of an empty one.
        return if (verseOfTheDay != null) listOf(VerseOfTheDayHomepageCard(verseOfTheDay)) else emptyList()
    }

}
