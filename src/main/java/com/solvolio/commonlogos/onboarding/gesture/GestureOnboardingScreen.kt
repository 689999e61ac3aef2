/*
 * Describes the navigation target for the gesture onboarding dialog and carries its launch reason.
 * The reason is stored under the "Reason" key, and fromArgs must read that same key. Equality and
 * hashing depend only on reason.
 */
package com.solvolio.commonlogos.onboarding.gesture

import android.os.Bundle
import androidx.core.os.bundleOf
import com.solvolio.commonlogos.R
import com.solvolio.core.android.bundle.getParcelableCompat
import com.solvolio.utility.navigation.Screen

class GestureOnboardingScreen(
    val reason: GestureOnboardReason,
) : Screen {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GestureOnboardingScreen) return false

        return reason == other.reason
    }

    override fun hashCode(): Int {
        return reason.hashCode()
    }

    override fun toString(): String {
        return "GestureOnboardingScreen(reason=$reason)"
    }

    override val destinationId: Int = R.id.gesture_onboarding_screen

    override val args: Bundle = bundleOf("Reason" to reason)

    companion object {
        fun fromArgs(args: Bundle): GestureOnboardingScreen {
            // requireNotNull throws if the bundle has no "Reason" entry.
            return GestureOnboardingScreen(reason = requireNotNull(args.getParcelableCompat("Reason", GestureOnboardReason::class.java)))
        }
    }
}
