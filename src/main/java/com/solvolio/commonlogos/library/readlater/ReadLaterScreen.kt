/*
 * Navigation target that maps to the read-later screen's destination id.
 */
package com.solvolio.commonlogos.library.readlater

import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

class ReadLaterScreen : Screen {
	override val destinationId: Int = R.id.read_later_screen
}
