/*
 * Wraps a MoreMenuDestination as a Screen on the More tab whose argument bundle stores the enum
 * name.
 */
package com.solvolio.commonlogos.moremenu.models

import android.os.Bundle

import androidx.core.os.bundleOf

import com.solvolio.main.Tab
import com.solvolio.utility.navigation.Screen

data class MoreMenuDestinationScreen(val destination: MoreMenuDestination) : Screen {
    override val destinationId: Int = destination.navDestinationId

    override val preferredTabs: List<Tab> = listOf(Tab.MORE)

    override val args: Bundle = bundleOf("Destination" to destination.name)

    companion object {
        // Inverse of args, for example "HELP" rebuilds the HELP screen; a missing key gives ROOT,
        // while an unknown name makes valueOf throw.
        fun fromArgs(args: Bundle) = MoreMenuDestinationScreen(
            MoreMenuDestination.valueOf(args.getString("Destination") ?: MoreMenuDestination.ROOT.name)
        )
    }
}
