/*
 * Builds the homepage's video cards: getCards fetches one video record from GetStartedVideoManager
 * and copies its five fields, in order, into a single VideoHomepageCard.
 */
package com.solvolio.commonlogos.homepage.domain.factory

import com.solvolio.commonlogos.homepage.domain.HomepageCard
import com.solvolio.commonlogos.homepage.domain.HomepageCardKind
import com.solvolio.commonlogos.homepage.domain.VideoHomepageCard
import com.solvolio.commonlogos.homepage.domain.factory.client.GetStartedVideoManager

internal class GetStartedVideoCardFactory : CardFactory {

    override val cardKind = HomepageCardKind.VIDEO

    /**
     * Does no work of its own and only runs the CardFactory default.
     */
    override suspend fun init() {
        super.init()
    }

    override suspend fun getCards(): List<HomepageCard> {
        val videoDto = GetStartedVideoManager.getVideoDto()
        // Always returns exactly one card, whatever the record holds.
        return listOf(
            VideoHomepageCard(
                videoDto.title,
                videoDto.subtitle,
                videoDto.description,
                videoDto.videoUrl,
                videoDto.coverUrl,
            ),
        )
    }
}
