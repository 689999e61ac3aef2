/*
 * Defines the groups of the add-card menu, each with a localized title and an availability flag.
 * Both values are computed once per entry when the enum class first initializes, and they stay
 * fixed afterwards. A group is available when the app configuration enables at least one of its
 * card kinds.
 */
package com.solvolio.commonlogos.homepage.addcard.model

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.homepage.domain.HomepageCardKind
import com.solvolio.commonlogos.homepage.domain.getString

enum class AddCardGroupKind(
    val title: String,
    val available: Boolean
) {
    /**
     * LAYOUT covers four card kinds, so it is available if any one of them is enabled; for
     * example, a configuration with only SAVED_LAYOUTS still shows this group.
     */
    LAYOUT(
        title = getString(R.string.homepage_add_card_menu_layout),
        available = isAvailableAny(
            HomepageCardKind.BIBLE,
            HomepageCardKind.BIBLE_AND_COMMENTARY,
            HomepageCardKind.BIBLE_AND_STUDY_BIBLE,
            HomepageCardKind.SAVED_LAYOUTS
        )
    ),
    READING_PLAN(
        title = getString(R.string.reading_plan),
        available = isAvailableAny(HomepageCardKind.READING_PLAN)
    ),
    DEVOTIONAL(
        title = getString(R.string.devotional),
        available = isAvailableAny(HomepageCardKind.DEVOTIONAL)
    ),
    LECTIONARY(
        title = getString(R.string.homepage_lectionary),
        available = isAvailableAny(HomepageCardKind.LECTIONARY)
    ),
    PRAYER_LIST(
        title = getString(R.string.homepage_prayer_list),
        available = isAvailableAny(HomepageCardKind.PRAYER_LIST)
    )
}
