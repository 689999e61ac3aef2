/*
 * Card factories report a card kind and produce cards, optionally after an init that does nothing
 * by default.
 */
package com.solvolio.commonlogos.homepage.domain.factory

import com.solvolio.commonlogos.homepage.domain.HomepageCard
import com.solvolio.commonlogos.homepage.domain.HomepageCardKind

interface CardFactory {
    val cardKind: HomepageCardKind

    suspend fun init() {}

    suspend fun getCards(): List<HomepageCard>
}
