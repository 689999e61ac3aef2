/*
 * Describes a navigation destination whose fragment is AudioLibraryFragment hosted in a
 * WorkspaceModalFragment. The screen carries no state, yet it is Parcelable: writeToParcel writes
 * one int and the Parcel constructor reads one back, so both sides must keep the same count and
 * order of values. CREATOR lets Android rebuild it from a parcel.
 */
package com.solvolio.commonlogos.library.resources.navigation

import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

import com.solvolio.commonlogos.library.resources.view.AudioLibraryFragment
import com.solvolio.utility.navigation.FragmentScreen
import com.solvolio.workspace.WorkspaceModalFragment

class AudioLibraryScreen() : FragmentScreen() {
    constructor(parcel: Parcel) : this() {
        // Reads and discards the int so the parcel's position matches what writeToParcel wrote.
        parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AudioLibraryScreen> {
        override fun createFromParcel(parcel: Parcel): AudioLibraryScreen {
            return AudioLibraryScreen(parcel)
        }

        override fun newArray(size: Int): Array<AudioLibraryScreen?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each call builds a new modal fragment instance.
     */
    override fun createFragment(): Fragment = WorkspaceModalFragment.newInstance(AudioLibraryFragment::class.java)
}
