/*
 * Bundles section and card states with the sets of deleted and added card keys into one value to
 * save.
 */
package com.solvolio.commonlogos.homepage.domain.state

import com.solvolio.commonlogos.homepage.domain.HomepageCardKey

data class SavableHomepageState(
    val sectionStateList: List<SectionState>,
    val cardStateList: List<CardState>,
    val deletedCardKeys: Set<HomepageCardKey>,
    val addedCardKeys: Set<HomepageCardKey>
)
