/*
 * Lists the card kinds, each tied to the homepage section holding it and flagged opt-in or
 * opt-out. Only SAVED_LAYOUTS, LECTIONARY and DEVOTIONAL set optIn, and optOut is its negation.
 */
package com.solvolio.commonlogos.homepage.domain

enum class HomepageCardKind(val sectionKind: HomepageSectionKind, val optIn: Boolean = false) {
  BIBLE(HomepageSectionKind.DASHBOARD),
  BIBLE_AND_COMMENTARY(HomepageSectionKind.DASHBOARD),
  BIBLE_AND_STUDY_BIBLE(HomepageSectionKind.DASHBOARD),
  SAVED_LAYOUTS(HomepageSectionKind.DASHBOARD, true),
  READING_PLAN(HomepageSectionKind.DASHBOARD),
  PRAYER_LIST(HomepageSectionKind.DASHBOARD),
  LECTIONARY(HomepageSectionKind.DASHBOARD, true),
  DEVOTIONAL(HomepageSectionKind.DASHBOARD, true),
  VIDEO(HomepageSectionKind.EXPLORE),
  VERSE_OF_THE_DAY(HomepageSectionKind.EXPLORE),
  CHRISTIAN_HISTORY(HomepageSectionKind.EXPLORE);

  val optOut: Boolean = !optIn
}
