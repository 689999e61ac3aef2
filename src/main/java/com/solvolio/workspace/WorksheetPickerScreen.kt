/*
 * Describes a navigation screen that creates a WorksheetPickerFragment and holds no state of its
 * own, so parcelling writes nothing and restoring just builds a fresh instance.
 */
package com.solvolio.workspace

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.solvolio.navigation.FragmentScreen
import com.solvolio.navigation.ScreenHistoryTagBehavior

class WorksheetPickerScreen : FragmentScreen() {

    override fun createFragment(): Fragment = WorksheetPickerFragment()

    override fun describeContents(): Int = 0

    /**
     * Nothing is written because the screen has no fields, which is why createFromParcel reads
     * nothing back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    companion object CREATOR : Parcelable.Creator<WorksheetPickerScreen> {
        override fun createFromParcel(parcel: Parcel): WorksheetPickerScreen = WorksheetPickerScreen()

        override fun newArray(size: Int): Array<WorksheetPickerScreen?> = arrayOfNulls(size)
    }

    override val name: String
        get() = "WorksheetPickerScreen"

    /**
     * Returns the same fixed string as name and pairs it with the tag behavior below.
     */
    override val historyTag: String
        get() = "WorksheetPickerScreen"

    override val historyTagBehavior: ScreenHistoryTagBehavior
        get() = ScreenHistoryTagBehavior.REMOVE_OTHERS_WITH_SAME_TAG
}
