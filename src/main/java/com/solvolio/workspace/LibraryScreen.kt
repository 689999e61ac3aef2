/*
 * Describes the library screen by the tab to open, whether to use the last-viewed state and an
 * optional filter text, and hands these to LibraryMainFragment as bundle arguments. Parceling
 * stores the tab by enum name, the flag as an int and the filter as a nullable string, in that
 * order.
 */
package com.solvolio.workspace

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

import com.solvolio.commonlogos.library.view.LibraryMainFragment
import com.solvolio.commonlogos.library.view.LibraryTab
import com.solvolio.navigation.FragmentScreen
import com.solvolio.navigation.ScreenHistoryTagBehavior

class LibraryScreen(
    val currentTab: LibraryTab = LibraryTab.LIBRARY,
    private val useLastViewed: Boolean = false,
    private val filterText: String? = null
) : FragmentScreen() {

    override val name = "LibraryScreen"
    override val historyTag = "LibraryScreen"
    override val historyTagBehavior = ScreenHistoryTagBehavior.REMOVE_OTHERS_WITH_SAME_TAG

    companion object CREATOR : Parcelable.Creator<LibraryScreen> {
        override fun createFromParcel(parcel: Parcel): LibraryScreen {
            return LibraryScreen(
                LibraryTab.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LibraryScreen?> {
            return arrayOfNulls(size)
        }
    }

    override fun createFragment(): Fragment {
        val fragment = LibraryMainFragment()
        val arguments = Bundle()
        arguments.putString("RequestedTab", currentTab.name)
        arguments.putBoolean("UseLastViewed", useLastViewed)
        // FilterText is left out of the bundle when null, so the fragment sees a missing key
        // rather than a null value.
        if (filterText != null) {
            arguments.putString("FilterText", filterText)
        }
        fragment.arguments = arguments
        return fragment
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currentTab.name)
        parcel.writeInt(if (useLastViewed) 1 else 0)
        parcel.writeString(filterText)
    }
}
