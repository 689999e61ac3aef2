/*
 * Describes a navigation screen that shows the audio library inside a WorkspaceModalFragment. It
 * holds no state, so parceling writes nothing and restoring simply builds a new instance.
 */
package com.solvolio.workspace

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.solvolio.commonlogos.library.resources.view.AudioLibraryFragment
import com.solvolio.navigation.FragmentScreen
import com.solvolio.navigation.ScreenHistoryTagBehavior

class AudioLibraryScreen() : FragmentScreen() {
    override val name: String = "AudioLibraryScreen"
    /**
     * Copied from name, so every instance carries the same tag.
     */
    override val historyTag: String = name
    override val historyTagBehavior: ScreenHistoryTagBehavior = ScreenHistoryTagBehavior.IGNORE_TAG

    override fun createFragment(): Fragment {
        // Passes the fragment's class rather than an instance to
        // WorkspaceModalFragment.newInstance.
        return WorkspaceModalFragment.newInstance(AudioLibraryFragment::class.java)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Left empty because there are no fields. createFromParcel reads nothing in turn, which keeps
     * the two sides in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<AudioLibraryScreen> {
        override fun createFromParcel(parcel: Parcel): AudioLibraryScreen {
            return AudioLibraryScreen()
        }

        override fun newArray(size: Int): Array<AudioLibraryScreen?> {
            return arrayOfNulls(size)
        }
    }
}
