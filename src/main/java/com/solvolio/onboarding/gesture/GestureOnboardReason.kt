/*
 * Lists why the gesture onboarding is shown and parcels each reason by its constant name.
 */
package com.solvolio.onboarding.gesture

import android.os.Parcel
import android.os.Parcelable

enum class GestureOnboardReason : Parcelable {
    AUTOMATIC,
    GESTURE,
    HELP,
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<GestureOnboardReason> {
        override fun createFromParcel(parcel: Parcel): GestureOnboardReason =
            GestureOnboardReason.valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<GestureOnboardReason?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GestureOnboardReason> = Creator()
    }
}
