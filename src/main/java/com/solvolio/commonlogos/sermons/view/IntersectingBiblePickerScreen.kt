/*
 * Describes a parcelable navigation target that opens IntersectingBiblePicker inside a
 * WorkspaceModalFragment. It carries an optional resource ID and passage reference, writes them to
 * a parcel and rebuilds itself from one through Creator, and passes them on to the picker as
 * bundle arguments.
 */
package com.solvolio.commonlogos.sermons.view

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.solvolio.utility.navigation.FragmentScreen
import com.solvolio.workspace.WorkspaceModalFragment

class IntersectingBiblePickerScreen(
    private val resourceId: String?,
    private val reference: String?
) : FragmentScreen() {

    override fun createFragment(): Fragment {
        val fragmentArguments = Bundle()
        // These keys must match the ones IntersectingBiblePicker reads; a null value is stored as
        // is.
        fragmentArguments.putString("ResourceId", resourceId)
        fragmentArguments.putString("Reference", reference)
        return WorkspaceModalFragment.newInstance(
            IntersectingBiblePicker::class.java,
            fragmentArguments
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads the fields back in this same order, resourceId first.
        dest.writeString(resourceId)
        dest.writeString(reference)
    }

    class Creator : Parcelable.Creator<IntersectingBiblePickerScreen> {
        override fun createFromParcel(source: Parcel): IntersectingBiblePickerScreen {
            return IntersectingBiblePickerScreen(
                resourceId = source.readString(),
                reference = source.readString(),
            )
        }

        override fun newArray(size: Int): Array<IntersectingBiblePickerScreen?> {
            return arrayOfNulls(size)
        }
    }

    companion object { @JvmField
    val CREATOR: Parcelable.Creator<IntersectingBiblePickerScreen> = Creator() }
}
