/*
 * Defines a navigation screen that creates a new ReferenceScannerFragment directly, without a
 * modal wrapper. The screen holds no state, so its parcel form is empty.
 */
package com.solvolio.workspace

import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

import com.solvolio.navigation.FragmentScreen
import com.solvolio.navigation.ScreenHistoryTagBehavior
import com.solvolio.referencescanner.view.ReferenceScannerFragment

class ReferenceScannerScreen : FragmentScreen() {
    override fun createFragment(): Fragment = ReferenceScannerFragment()
    override val name = "ReferenceScannerScreen"
    override val historyTag = "ReferenceScannerScreen"
    override val historyTagBehavior = ScreenHistoryTagBehavior.IGNORE_TAG

    override fun describeContents() = 0
    /**
     * Writes nothing, and createFromParcel likewise reads nothing and returns a new instance.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    /**
     * Naming the companion CREATOR makes it the static CREATOR field that Parcelable unmarshalling
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<ReferenceScannerScreen> {
        override fun createFromParcel(parcel: Parcel) = ReferenceScannerScreen()
        override fun newArray(size: Int) = arrayOfNulls<ReferenceScannerScreen>(size)
    }
}
