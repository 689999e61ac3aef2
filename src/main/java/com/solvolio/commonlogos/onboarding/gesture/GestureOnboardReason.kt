/*
 * Makes the onboarding reason Parcelable by hand: it writes the constant's name as a string and
 * restores it with valueOf.
 */
package com.solvolio.commonlogos.onboarding.gesture

import android.os.Parcel
import android.os.Parcelable

enum class GestureOnboardReason : Parcelable {
    AUTOMATIC,
    GESTURE,
    HELP;

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<GestureOnboardReason> {
        /**
         * A null string fails the not-null assertion, and a name with no matching constant makes
         * valueOf throw, so renaming a constant breaks restoring older parcels.
         */
        override fun createFromParcel(parcel: Parcel) = GestureOnboardReason.valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<GestureOnboardReason>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GestureOnboardReason> = Creator()
    }
}
