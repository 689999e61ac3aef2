/*
 * Builds the bible-and-commentary homepage card from the preferred bible resource id read from the
 * key link manager. The card is returned only when it reports a valid resource.
 */
package com.solvolio.commonlogos.homepage.domain.factory

import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.homepage.domain.BibleAndCommentaryHomepageCard
import com.solvolio.commonlogos.homepage.domain.HomepageCard
import com.solvolio.commonlogos.homepage.domain.HomepageCardKind
import com.solvolio.commonlogos.homepage.domain.getString
import com.solvolio.data.infrastructure.ApplicationUtility

class BibleAndCommentaryCardFactory : CardFactory {
    override val cardKind = HomepageCardKind.BIBLE_AND_COMMENTARY

    override suspend fun getCards(): List<HomepageCard> {
        val linkManager = LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext())
        // Read on every call, so a change of preferred bible shows up the next time cards are
        // requested.
        val preferredBibleResourceId = linkManager.getPreferredBibleResourceId()
        val card =
            BibleAndCommentaryHomepageCard(
                kindString = getString(R.string.homepage_bible_and_commentary),
                actionString = getString(R.string.homepage_quickstart_layout),
                featuredPackFilePath = "",
                defaultBibleResourceId = preferredBibleResourceId,
            )
        // The card decides validity itself. A failing card gives an empty list rather than null,
        // so the manager can flatten every factory's output with no null checks.
        if (card.hasValidResource()) {
            return listOf(card)
        } else {
            return emptyList()
        }
    }
}
