/*
 * Screen descriptor that points navigation at the reading plans destination.
 */
package com.solvolio.commonlogos.library.reading.view.readingtab

import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

class ReadingPlansScreen : Screen {
    override val destinationId = R.id.reading_plans_screen
}
