/*
 * Describes a stateless screen that shows PreferredBibleFragment wrapped in
 * WorkspaceModalFragment, which receives only the fragment class. Parceling writes and reads
 * nothing, so a restored instance is just a new PreferredBibleScreen.
 */
package com.solvolio.workspace

import android.os.Parcel

import androidx.fragment.app.Fragment

import com.solvolio.navigation.FragmentScreen
import com.solvolio.navigation.ScreenHistoryTagBehavior
import com.solvolio.preferences.bible.PreferredBibleFragment

class PreferredBibleScreen() : FragmentScreen() {

    override val name: String = "PreferredBibleScreen"
    override val historyTag: String = "PreferredBibleScreen"
    override val historyTagBehavior: ScreenHistoryTagBehavior = ScreenHistoryTagBehavior.IGNORE_TAG

    companion object CREATOR : android.os.Parcelable.Creator<PreferredBibleScreen> {
        override fun createFromParcel(parcel: Parcel): PreferredBibleScreen {
            return PreferredBibleScreen()
        }

        override fun newArray(size: Int): Array<PreferredBibleScreen?> {
            return arrayOfNulls(size)
        }
    }

    override fun createFragment(): Fragment {
        // No argument bundle is passed here, unlike the translation screen, so the wrapped
        // fragment gets no extra configuration from this screen.
        return WorkspaceModalFragment.newInstance(PreferredBibleFragment::class.java)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }
}
