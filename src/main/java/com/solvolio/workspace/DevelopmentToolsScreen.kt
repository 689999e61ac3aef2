/*
 * Describes a stateless navigation screen for the development tools. Unlike the other workspace
 * screens here, it returns DevelopmentToolsFragment directly instead of wrapping it in a
 * WorkspaceModalFragment.
 */
package com.solvolio.workspace

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.solvolio.commonlogos.DevelopmentToolsFragment
import com.solvolio.navigation.FragmentScreen
import com.solvolio.navigation.ScreenHistoryTagBehavior

class DevelopmentToolsScreen() : FragmentScreen() {
    override val name: String = "DevelopmentToolsScreen"
    override val historyTag: String = name
    /**
     * Uses REMOVE_OTHERS_WITH_SAME_TAG, where the modal screens above use IGNORE_TAG.
     */
    override val historyTagBehavior: ScreenHistoryTagBehavior = ScreenHistoryTagBehavior.REMOVE_OTHERS_WITH_SAME_TAG

    override fun createFragment(): Fragment {
        return DevelopmentToolsFragment.newInstance()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Empty, matching createFromParcel, which reads nothing back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    companion object CREATOR : Parcelable.Creator<DevelopmentToolsScreen> {
        override fun createFromParcel(parcel: Parcel): DevelopmentToolsScreen {
            // No state is carried across, so a new screen is rebuilt from no data.
            return DevelopmentToolsScreen()
        }

        override fun newArray(size: Int): Array<DevelopmentToolsScreen?> {
            return arrayOfNulls(size)
        }
    }
}
