/*
 * Navigation target for the slide deck destination; it adds no fields.
 */
package com.solvolio.account.promotion.slidedeck

import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

class SlideDeckScreen : Screen {
    override val destinationId: Int = R.id.slide_deck_screen
}
