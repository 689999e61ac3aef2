/*
 * Ties the presentations screen to its navigation destination resource ID.
 */
package com.solvolio.commonlogos.proclaim

import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

class PresentationsScreen : Screen {
    override val destinationId: Int = R.id.church_presentations_screen
}
