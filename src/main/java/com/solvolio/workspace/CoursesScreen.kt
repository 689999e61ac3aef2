/*
 * Describes a navigation screen that wraps CoursesFragment in a WorkspaceModalFragment. It has no
 * constructor data, so its Parcelable methods carry nothing across a save and restore.
 */
package com.solvolio.workspace

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.solvolio.commonlogos.library.resources.view.CoursesFragment
import com.solvolio.navigation.FragmentScreen
import com.solvolio.navigation.ScreenHistoryTagBehavior

class CoursesScreen() : FragmentScreen() {
    override val name: String = "CoursesScreen"
    /**
     * Equal to name, so all instances share one tag, handled with IGNORE_TAG.
     */
    override val historyTag: String = name
    override val historyTagBehavior: ScreenHistoryTagBehavior = ScreenHistoryTagBehavior.IGNORE_TAG

    override fun createFragment(): Fragment {
        return WorkspaceModalFragment.newInstance(CoursesFragment::class.java)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nothing is written. If a field is ever added, it must be written here and read back in
     * createFromParcel in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<CoursesScreen> {
        override fun createFromParcel(parcel: Parcel): CoursesScreen {
            return CoursesScreen()
        }

        override fun newArray(size: Int): Array<CoursesScreen?> {
            // Parcelable.Creator requires an array of the given size, filled here with nulls.
            return arrayOfNulls(size)
        }
    }
}
