/*
 * Supplies the verse of the day card with the phone layout.
 */
package com.solvolio.commonlogos.homepage.view.cardview

import com.solvolio.commonlogos.R

object VerseOfTheDayMobileViewHolderFactory: VerseOfTheDayViewType(R.layout.homepage_card_verse_of_the_day_mobile)
