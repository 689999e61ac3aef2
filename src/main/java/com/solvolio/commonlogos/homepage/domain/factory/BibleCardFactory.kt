/*
 * Builds the plain bible homepage card from the preferred bible resource id supplied by the key
 * link manager.
 */
package com.solvolio.commonlogos.homepage.domain.factory

import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.homepage.domain.BibleHomepageCard
import com.solvolio.commonlogos.homepage.domain.HomepageCard
import com.solvolio.commonlogos.homepage.domain.HomepageCardKind
import com.solvolio.commonlogos.homepage.domain.getString
import com.solvolio.data.infrastructure.ApplicationUtility

class BibleCardFactory : CardFactory {
    override val cardKind = HomepageCardKind.BIBLE

    override suspend fun getCards(): List<HomepageCard> {
        val linkManager = LogosServices.getKeyLinkManager(ApplicationUtility.getApplicationContext())
        val preferredBibleResourceId = linkManager.getPreferredBibleResourceId()
        // Unlike the commentary and study-bible factories, this one runs no validity check. It
        // always returns exactly one card, even when the preferred resource turns out to be
        // unusable.
        return listOf(
            BibleHomepageCard(
                kindString = getString(R.string.bible),
                actionString = getString(R.string.homepage_quickstart_layout),
                featuredPackFilePath = "",
                defaultBibleResourceId = preferredBibleResourceId,
            ),
        )
    }
}
