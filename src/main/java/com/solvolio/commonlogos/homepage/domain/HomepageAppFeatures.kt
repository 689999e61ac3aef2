/*
 * Reads the product configuration's enabled card kinds once, at construction. It then answers
 * membership checks for card kinds and for their sections.
 */
package com.solvolio.commonlogos.homepage.domain

import com.solvolio.commonlogos.CommonLogosServices

class HomepageAppFeatures {

    private val availableCardKindsInApp: Set<HomepageCardKind> = CommonLogosServices.getProductConfiguration().homeV2Features

    /**
     * Several cards in one section collapse to one entry through toSet, and sections whose
     * canShow() is false are dropped.
     */
    private val availableSectionsInApp = availableCardKindsInApp.map { it.sectionKind }.toSet().filter { it.canShow() }

    fun isSectionAvailable(homepageSectionKind: HomepageSectionKind): Boolean =
        availableSectionsInApp.contains(homepageSectionKind)

    fun isCardAvailable(cardKind: HomepageCardKind): Boolean =
        availableCardKindsInApp.contains(cardKind)
}
