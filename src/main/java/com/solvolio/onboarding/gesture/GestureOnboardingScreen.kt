/*
 * Presents a GestureOnboardReason as a navigation screen whose fragment is a
 * GestureOnboardingDialog built from that reason. The reason is the only state written to the
 * parcel. Creator reads it back through GestureOnboardReason.CREATOR, so the writing and reading
 * sides must keep the same format.
 */
package com.solvolio.onboarding.gesture

import android.os.Parcel
import android.os.Parcelable

import com.solvolio.utility.navigation.FragmentScreen

class GestureOnboardingScreen(
    val reason: GestureOnboardReason
) : FragmentScreen() {
    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    override fun createFragment(): GestureOnboardingDialog {
        return GestureOnboardingDialog.create(reason)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        reason.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<GestureOnboardingScreen> {
        override fun createFromParcel(parcel: Parcel): GestureOnboardingScreen {
            return GestureOnboardingScreen(
                GestureOnboardReason.CREATOR.createFromParcel(
                    parcel
                )
            )
        }

        override fun newArray(size: Int): Array<GestureOnboardingScreen?> {
            return arrayOfNulls(size)
        }
    }
}
