/*
 * Represents a navigation destination that opens CoursesFragment inside a WorkspaceModalFragment.
 * Its Parcelable form holds a single int with no meaning. The write in writeToParcel and the read
 * in the Parcel constructor must stay paired, or a screen unparcelled from a saved back stack
 * would read misaligned data.
 */
package com.solvolio.commonlogos.library.resources.navigation

import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

import com.solvolio.commonlogos.library.resources.view.CoursesFragment
import com.solvolio.utility.navigation.FragmentScreen
import com.solvolio.workspace.WorkspaceModalFragment

class CoursesScreen() : FragmentScreen() {
    constructor(parcel: Parcel) : this() {
        // Value ignored; the read only advances past the int written below.
        parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CoursesScreen> {
        override fun createFromParcel(parcel: Parcel): CoursesScreen {
            return CoursesScreen(parcel)
        }

        override fun newArray(size: Int): Array<CoursesScreen?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A fresh fragment is created on every call, not cached.
     */
    override fun createFragment(): Fragment = WorkspaceModalFragment.newInstance(CoursesFragment::class.java)
}
