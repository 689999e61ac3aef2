/*
 * Always returns exactly one video card. Its title, subtitle, description, video URL and cover URL
 * are copied from the DTO that MorrisProcterManager returns.
 */
package com.solvolio.commonlogos.homepage.domain.factory

import com.solvolio.commonlogos.homepage.domain.HomepageCard
import com.solvolio.commonlogos.homepage.domain.HomepageCardKind
import com.solvolio.commonlogos.homepage.domain.VideoHomepageCard
import com.solvolio.commonlogos.homepage.domain.factory.client.MorrisProcterManager

class MorrisProcterCardFactory : CardFactory {

    override val cardKind: HomepageCardKind get() {
        return HomepageCardKind.VIDEO
    }

    override suspend fun getCards(): List<HomepageCard> {
        // The DTO's fields are passed through unchecked, so this factory never returns an empty
        // list.
        val morrisProctorDto = MorrisProcterManager.getMorrisProctorDto()
        return listOf(VideoHomepageCard(morrisProctorDto.title, morrisProctorDto.subtitle, morrisProctorDto.description, morrisProctorDto.videoUrl, morrisProctorDto.coverUrl))
    }
}
