/*
 * Navigation target for the offboarding dialog: it puts the phase into its argument bundle under
 * "Phase", and fromArgs reads that same key back.
 */
package com.solvolio.offboarding

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.core.android.bundle.getParcelableCompat
import com.solvolio.utility.navigation.Screen

data class AppOffboardingScreen(val phase: AppOffboardingPhase) : Screen {
    override val destinationId: Int = R.id.app_offboarding_screen

    override val args: Bundle = bundleOf(
        "Phase" to phase
    )

    companion object {
        fun fromArgs(args: Bundle): AppOffboardingScreen {
            // If the lookup yields null, this throws instead of falling back to a default phase.
            val phase = args.getParcelableCompat("Phase", AppOffboardingPhase::class.java)
                ?: throw IllegalArgumentException("Required value was null.")

            return AppOffboardingScreen(phase)
        }
    }
}
