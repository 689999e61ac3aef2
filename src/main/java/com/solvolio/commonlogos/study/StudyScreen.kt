/*
 * Describes a navigation destination that builds a StudyFragment and can be written to and
 * restored from a Parcel; it carries no state, so the parcel holds one integer.
 */
package com.solvolio.commonlogos.study

import android.os.Parcel
import android.os.Parcelable

import com.solvolio.utility.navigation.FragmentScreen

class StudyScreen : FragmentScreen() {
    override fun createFragment(): StudyFragment = StudyFragment.newInstance()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<StudyScreen> {
        override fun createFromParcel(source: Parcel): StudyScreen {
            // Consumes the integer written by writeToParcel so the parcel's read position stays
            // aligned, then discards it.
            source.readInt()
            return StudyScreen()
        }

        override fun newArray(size: Int): Array<StudyScreen?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StudyScreen> = Creator()
    }
}
