/*
 * Describes the tools screen for the navigator. Its name and history tag are fixed strings, and
 * its tag behavior is IGNORE_TAG. createFragment hosts ToolsFragment inside a
 * WorkspaceModalFragment. The screen holds no fields, so parceling writes nothing.
 */
package com.solvolio.workspace

import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

import com.solvolio.navigation.FragmentScreen
import com.solvolio.navigation.ScreenHistoryTagBehavior

class ToolsScreen(): FragmentScreen()
{
    override val name: String get() {
        return "ToolsScreen";
    }

    override val historyTag: String get() {
        return "ToolsScreen";
    }

    override val historyTagBehavior: ScreenHistoryTagBehavior get() {
        return ScreenHistoryTagBehavior.IGNORE_TAG;
    }

    override fun createFragment(): Fragment {
        return WorkspaceModalFragment.newInstance(ToolsFragment::class.java);
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nothing is written, and createFromParcel reads nothing, so the two sides stay in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<ToolsScreen> {
        override fun createFromParcel(parcel: Parcel): ToolsScreen {
            return ToolsScreen()
        }

        override fun newArray(size: Int): Array<ToolsScreen?> {
            return arrayOfNulls(size)
        }
    }
}
