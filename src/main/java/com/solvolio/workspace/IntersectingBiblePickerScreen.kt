/*
 * Wraps an intersecting Bible picker in a modal workspace fragment, as a screen that can be
 * parceled for navigation. The resource id and reference are written to the parcel in that order
 * and read back in the same order by CREATOR. When the fragment is created, they are passed as the
 * "ResourceId" and "Reference" bundle arguments.
 */
package com.solvolio.workspace

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

import com.solvolio.commonlogos.sermons.view.IntersectingBiblePicker
import com.solvolio.utility.navigation.FragmentScreen
import com.solvolio.navigation.ScreenHistoryTagBehavior

/**
 * Either value may be null. Parcel writeString and readString carry null through unchanged.
 */
class IntersectingBiblePickerScreen(private val resourceId: String?, private val reference: String?) : FragmentScreen() {
    override val name: String
        get() = IntersectingBiblePickerScreen::class.java.name

    override val historyTag: String?
        get() = name

    override val historyTagBehavior: ScreenHistoryTagBehavior
        get() = ScreenHistoryTagBehavior.IGNORE_TAG

    override fun createFragment(): Fragment {
        val args = Bundle()
        args.putString("ResourceId", resourceId)
        args.putString("Reference", reference)
        return WorkspaceModalFragment.newInstance(IntersectingBiblePicker::class.java, args)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(resourceId)
        parcel.writeString(reference)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IntersectingBiblePickerScreen> {
        override fun createFromParcel(parcel: Parcel): IntersectingBiblePickerScreen? {
            // The read order must match writeToParcel, resourceId first and then reference, or the
            // two values are swapped.
            val resourceId = parcel.readString()
            val reference = parcel.readString()
            return IntersectingBiblePickerScreen(resourceId, reference)
        }

        override fun newArray(size: Int): Array<IntersectingBiblePickerScreen?> {
            return arrayOfNulls(size)
        }

    }
}
