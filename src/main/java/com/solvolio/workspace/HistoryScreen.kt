/*
 * Describes a history screen tied to an optional resourceId. The id is passed to HistoryFragment
 * when the fragment is built, and it is the only value written to and read from the parcel.
 */
package com.solvolio.workspace

import android.os.Parcel

import androidx.fragment.app.Fragment

import com.solvolio.commonlogos.HistoryFragment
import com.solvolio.navigation.FragmentScreen
import com.solvolio.navigation.ScreenHistoryTagBehavior

class HistoryScreen(val resourceId: String = "") : FragmentScreen() {

    override val name = "HistoryScreen"
    override val historyTag = "HistoryScreen"
    override val historyTagBehavior = ScreenHistoryTagBehavior.IGNORE_TAG

    override fun createFragment(): Fragment {
        return HistoryFragment.newInstance(resourceId)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resourceId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : android.os.Parcelable.Creator<HistoryScreen> {
        override fun createFromParcel(parcel: Parcel): HistoryScreen {
            // A null read back becomes the empty string, the same value as the constructor
            // default, so an unset resource restores as unset.
            return HistoryScreen(parcel.readString() ?: "")
        }

        override fun newArray(size: Int): Array<HistoryScreen?> {
            return arrayOfNulls(size)
        }
    }
}
