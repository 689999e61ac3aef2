/*
 * Describes a stateless screen that shows PrintLibraryFragment in WorkspaceModalFragment with a
 * null argument bundle and two false flags.
 */
package com.solvolio.workspace

import android.os.Parcel

import androidx.fragment.app.Fragment

import com.solvolio.navigation.FragmentScreen
import com.solvolio.navigation.ScreenHistoryTagBehavior
import com.solvolio.printlibrary.PrintLibraryFragment

class PrintLibraryScreen() : FragmentScreen() {

    override val name = "PrintLibraryScreen"
    override val historyTag = "PrintLibraryScreen"
    override val historyTagBehavior = ScreenHistoryTagBehavior.IGNORE_TAG

    override fun createFragment(): Fragment {
        return WorkspaceModalFragment.newInstance(PrintLibraryFragment::class.java, null, false, false)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes a single int although the class has no fields. createFromParcel reads that int back
     * and discards it, and the two must stay paired so the parcel position stays aligned for
     * anything read after this screen.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : android.os.Parcelable.Creator<PrintLibraryScreen> {
        override fun createFromParcel(parcel: Parcel): PrintLibraryScreen {
            parcel.readInt()
            return PrintLibraryScreen()
        }

        override fun newArray(size: Int): Array<PrintLibraryScreen?> {
            return arrayOfNulls(size)
        }
    }
}
