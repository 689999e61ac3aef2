/*
 * Describes the tabs-missing navigation destination, whose argument bundle carries one debug flag
 * under the "Debug" key.
 */
package com.solvolio.commonlogos.onboarding.tabsmissing

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

data class TabsMissingScreen(val debug: Boolean = false) : Screen {
    override val destinationId = R.id.tabs_missing_screen
    override val args = bundleOf(
        "Debug" to debug
    )

    companion object {
        // A bundle without that key yields false, which matches the constructor default.
        fun fromArgs(args: Bundle) = TabsMissingScreen(
            debug = args.getBoolean("Debug")
        )
    }
}
