package com.solvolio.commonlogos.homepage.domain.factory

import com.solvolio.commonlogos.homepage.domain.HomepageCard

/**
 * A factory that can return all possible cards that can be generated and not just the ones that should be on the homepage.
 */
interface OptInCardFactory : CardFactory {

    /**
     * Get all possible cards.
     */
    suspend fun getAllPotentialCards(): List<HomepageCard>
}
