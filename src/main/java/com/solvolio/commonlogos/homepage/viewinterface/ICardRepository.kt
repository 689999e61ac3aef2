package com.solvolio.commonlogos.homepage.viewinterface

import com.solvolio.commonlogos.homepage.domain.HomepageCard
import com.solvolio.commonlogos.homepage.domain.HomepageSection

/**
 * The homepage's sections and cards, and the changes the user makes to them.
 */
interface ICardRepository {
    suspend fun homepageSections(): List<HomepageSection>

    /**
     * The card was dragged within its section from one position to another.
     */
    fun cardMoved(card: HomepageCard, section: HomepageSection, fromPosition: Int, toPosition: Int)

    fun cardRemoved(card: HomepageCard, section: HomepageSection)
}
