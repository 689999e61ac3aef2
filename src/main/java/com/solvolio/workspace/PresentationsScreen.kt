/*
 * Describes a stateless screen that shows PresentationSettingsFragment directly, without the
 * WorkspaceModalFragment wrapper some screens here use. It writes nothing to a parcel and
 * createFromParcel returns a new instance, so the two stay matched only while neither gains a
 * field.
 */
package com.solvolio.workspace

import android.os.Parcel

import androidx.fragment.app.Fragment

import com.solvolio.commonlogos.proclaim.PresentationSettingsFragment
import com.solvolio.navigation.FragmentScreen
import com.solvolio.navigation.ScreenHistoryTagBehavior

class PresentationsScreen() : FragmentScreen() {

    override val name = "PresentationsScreen"
    override val historyTag = "PresentationsScreen"
    override val historyTagBehavior = ScreenHistoryTagBehavior.IGNORE_TAG

    companion object CREATOR : android.os.Parcelable.Creator<PresentationsScreen> {
        override fun createFromParcel(parcel: Parcel): PresentationsScreen {
            return PresentationsScreen()
        }

        override fun newArray(size: Int): Array<PresentationsScreen?> {
            return arrayOfNulls(size)
        }
    }

    override fun createFragment(): Fragment {
        return PresentationSettingsFragment.newInstance()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The empty body keeps the parcel layout at zero bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }
}
