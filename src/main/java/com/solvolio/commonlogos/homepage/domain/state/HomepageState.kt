/*
 * A snapshot of section states by id, card states by key, and the deleted and added card keys.
 */
package com.solvolio.commonlogos.homepage.domain.state

import com.solvolio.commonlogos.homepage.domain.HomepageCardKey

data class HomepageState(
  val sectionStateMap: Map<String, SectionState>,
  val cardStateMap: Map<HomepageCardKey, CardState>,
  val deletedCardKeys: Set<HomepageCardKey>,
  val addedCardKeys: Set<HomepageCardKey>,
)
