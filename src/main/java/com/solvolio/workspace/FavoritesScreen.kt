/*
 * Describes a stateless navigation screen that hosts FavoritesFragment inside a
 * WorkspaceModalFragment. It has an empty parcel form, and restoring just constructs a new
 * instance.
 */
package com.solvolio.workspace

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.solvolio.commonlogos.FavoritesFragment
import com.solvolio.navigation.FragmentScreen
import com.solvolio.navigation.ScreenHistoryTagBehavior

class FavoritesScreen() : FragmentScreen() {
    override val name: String = "FavoritesScreen"
    /**
     * Shared by every instance because it comes from name. It is paired with
     * REMOVE_OTHERS_WITH_SAME_TAG.
     */
    override val historyTag: String = name
    override val historyTagBehavior: ScreenHistoryTagBehavior =
        ScreenHistoryTagBehavior.REMOVE_OTHERS_WITH_SAME_TAG

    override fun createFragment(): Fragment {
        return WorkspaceModalFragment.newInstance(FavoritesFragment::class.java)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nothing is written, since the screen has no fields to preserve.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<FavoritesScreen> {
        override fun createFromParcel(parcel: Parcel): FavoritesScreen {
            // Reads nothing, matching the empty writeToParcel. Any added field would have to be
            // handled in both places.
            return FavoritesScreen()
        }

        override fun newArray(size: Int): Array<FavoritesScreen?> {
            return arrayOfNulls(size)
        }
    }
}
