/*
 * Describes a navigation screen with no state that shows a HelpFragment. Its Parcelable pair
 * writes nothing and rebuilds a fresh HelpScreen, so saving and restoring it keeps only its type.
 */
package com.solvolio.workspace

import android.os.Parcel

import androidx.fragment.app.Fragment

import com.solvolio.commonlogos.HelpFragment
import com.solvolio.navigation.FragmentScreen
import com.solvolio.navigation.ScreenHistoryTagBehavior

class HelpScreen() : FragmentScreen() {

    override val name = "HelpScreen"
    override val historyTag = "HelpScreen"
    override val historyTagBehavior = ScreenHistoryTagBehavior.IGNORE_TAG

    companion object CREATOR : android.os.Parcelable.Creator<HelpScreen> {
        override fun createFromParcel(parcel: Parcel): HelpScreen {
            return HelpScreen()
        }

        override fun newArray(size: Int): Array<HelpScreen?> {
            return arrayOfNulls(size)
        }
    }

    override fun createFragment(): Fragment {
        return HelpFragment.newInstance()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes no bytes, which matches createFromParcel reading none. Adding a field here needs a
     * matching read there, in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }
}
