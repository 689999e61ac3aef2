/*
 * Offboarding phases, parcelable so navigation arguments can carry one.
 */
package com.solvolio.offboarding

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class AppOffboardingPhase : Parcelable {
    PHASE_1,
    PHASE_2,
    PHASE_3
}
