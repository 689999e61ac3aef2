/*
 * Describes the homepage screen, which carries no state and builds a HomepageFragment. It selects
 * REMOVE_OTHERS_WITH_SAME_TAG where most screens here use IGNORE_TAG.
 */
package com.solvolio.workspace

import android.os.Parcel

import androidx.fragment.app.Fragment

import com.solvolio.commonlogos.homepage.HomepageFragment
import com.solvolio.navigation.FragmentScreen
import com.solvolio.navigation.ScreenHistoryTagBehavior

class HomepageScreen : FragmentScreen() {

    override val name = "HomepageScreen"
    override val historyTag = "HomepageScreen"
    override val historyTagBehavior = ScreenHistoryTagBehavior.REMOVE_OTHERS_WITH_SAME_TAG

    companion object CREATOR : android.os.Parcelable.Creator<HomepageScreen> {
        override fun createFromParcel(parcel: Parcel): HomepageScreen {
            return HomepageScreen()
        }

        override fun newArray(size: Int): Array<HomepageScreen?> {
            return arrayOfNulls(size)
        }
    }

    override fun createFragment(): Fragment {
        return HomepageFragment.newInstance()
    }

    override fun describeContents(): Int = 0

    /**
     * Empty, matching createFromParcel, which reads nothing and returns a new instance.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {}
}
