package com.solvolio.workspace

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.solvolio.utility.navigation.FragmentScreen
import com.solvolio.utility.navigation.Screen
import com.solvolio.utility.navigation.ScreenLevel
import com.solvolio.utility.navigation.ScreenRetentionPolicy
import com.solvolio.workspace.editor.WorkspaceEditorScreen

class WorkspaceScreen : FragmentScreen() {

    override val level: ScreenLevel
        get() = ScreenLevel.CONTENT

    override val retentionPolicy: ScreenRetentionPolicy
        get() = ScreenRetentionPolicy.KEEP_ALIVE

    /**
     * Each access builds a new WorkspaceEditorScreen.
     */
    override val dependency: Screen
        get() = WorkspaceEditorScreen()

    override fun createFragment(): Fragment = WorkspaceFragment()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1) // read back and discarded by CREATOR
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WorkspaceScreen> {
            override fun createFromParcel(parcel: Parcel): WorkspaceScreen {
                // Must consume the int written in writeToParcel, or later reads from a shared
                // parcel start at the wrong offset.
                parcel.readInt()
                return WorkspaceScreen()
            }

            override fun newArray(size: Int): Array<WorkspaceScreen?> =
                arrayOfNulls(size)
        }
    }
}
