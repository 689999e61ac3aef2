/*
 * Defines the workspace content-level screen for navigation, with KEEP_ALIVE retention and a
 * WorkspaceFragment created on demand. Its history tag reuses its name, paired with
 * REMOVE_OTHERS_WITH_SAME_TAG. It carries no state, so parceling writes one int and every unparcel
 * returns a new instance.
 */
package com.solvolio.workspace

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.solvolio.utility.navigation.FragmentScreen
import com.solvolio.navigation.ScreenHistoryTagBehavior
import com.solvolio.utility.navigation.ScreenLevel
import com.solvolio.utility.navigation.ScreenRetentionPolicy

class WorkspaceScreen : FragmentScreen() {

    override val level: ScreenLevel
        get() = ScreenLevel.CONTENT

    override val retentionPolicy: ScreenRetentionPolicy
        get() = ScreenRetentionPolicy.KEEP_ALIVE

    // DequeScreenHistory matches this name ("WorkspaceScreen"). The editor is a navigation
    // destination (WorkspaceEditorScreen), so it is no longer declared as this screen's dependency.
    override val name: String
        get() = "WorkspaceScreen"

    /**
     * The tag equals name, so REMOVE_OTHERS_WITH_SAME_TAG acts on entries tagged
     * "WorkspaceScreen".
     */
    override val historyTag: String?
        get() = name

    override val historyTagBehavior: ScreenHistoryTagBehavior
        get() = ScreenHistoryTagBehavior.REMOVE_OTHERS_WITH_SAME_TAG

    override fun createFragment(): Fragment = WorkspaceFragment()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1) // read back and discarded by CREATOR
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WorkspaceScreen> {
            override fun createFromParcel(parcel: Parcel): WorkspaceScreen {
                // Consumes the int from writeToParcel so the parcel position stays in step; its
                // value is not needed.
                parcel.readInt()
                return WorkspaceScreen()
            }

            override fun newArray(size: Int): Array<WorkspaceScreen?> =
                arrayOfNulls(size)
        }
    }
}
