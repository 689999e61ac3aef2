/*
 * Gives navigation the destination id of the group readings screen.
 */
package com.solvolio.commonlogos.library.groupreadings.view

import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

class GroupReadingsScreen : Screen {
    override val destinationId = R.id.group_readings_screen
}
