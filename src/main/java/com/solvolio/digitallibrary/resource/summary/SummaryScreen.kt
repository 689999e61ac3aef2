/*
 * Wraps summary arguments as a navigation destination, storing them in a Bundle under the
 * "SummaryArgs" key and rebuilding the screen from such a Bundle.
 */
package com.solvolio.digitallibrary.resource.summary

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.core.android.bundle.getParcelableCompat
import com.solvolio.digitallibrary.resource.summary.models.SummaryArguments
import com.solvolio.utility.navigation.Screen

data class SummaryScreen(val summaryArgs: SummaryArguments) : Screen {

    override val destinationId = R.id.summary_screen

    override val args: Bundle = bundleOf("SummaryArgs" to summaryArgs)

    companion object {
        // Reads the same key that args writes, and requireNotNull throws if it is missing.
        fun fromArgs(args: Bundle): SummaryScreen {
            return SummaryScreen(
                requireNotNull(args.getParcelableCompat<SummaryArguments>("SummaryArgs")),
            )
        }
    }
}
