/*
 * Navigation target for the preferred Bible screen, carrying one flag in its args Bundle under
 * "ReturnsSelectionResult".
 */
package com.solvolio.preferences.bible

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.utility.navigation.Screen

data class PreferredBibleScreen(
    val returnsSelectionResult: Boolean = true
) : Screen {
    override val destinationId: Int = R.id.preferred_bible_screen
    override val args: Bundle = bundleOf("ReturnsSelectionResult" to returnsSelectionResult)

    companion object {
        @JvmStatic
        fun fromArgs(args: Bundle): PreferredBibleScreen {
            // A missing key reads as false here, although the constructor default is true.
            return PreferredBibleScreen(
                args.getBoolean("ReturnsSelectionResult", false)
            )
        }
    }
}
