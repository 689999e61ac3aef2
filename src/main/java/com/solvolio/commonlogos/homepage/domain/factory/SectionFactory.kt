/*
 * Produces the homepage sections in a fixed order of featured, dashboard and explore, each
 * starting with no cards. Sections that HomepageAppFeatures reports as unavailable are then
 * removed.
 */
package com.solvolio.commonlogos.homepage.domain.factory

import com.solvolio.commonlogos.homepage.domain.HomepageAppFeatures
import com.solvolio.commonlogos.homepage.domain.HomepageSection
import com.solvolio.commonlogos.homepage.domain.HomepageSectionKind

class SectionFactory {

    private val homepageAppFeatures = HomepageAppFeatures()

    /**
     * Dashboard names its flags; featured and explore pass true, true, false positionally and
     * differ from dashboard only in the last flag.
     */
    fun createSections() = listOf(
        HomepageSection(HomepageSectionKind.FEATURED, emptyList(), true, true, false),
        HomepageSection(HomepageSectionKind.DASHBOARD, emptyList(), showCardTitles = true, showExpandedTitles = true, isHorizontalSwipable = true),
        HomepageSection(HomepageSectionKind.EXPLORE, emptyList(), true, true, false),
    ).filter { homepageAppFeatures.isSectionAvailable(it.kind) }
}
