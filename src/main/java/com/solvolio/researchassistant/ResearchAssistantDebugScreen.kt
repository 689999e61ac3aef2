/*
 * Describes a navigation destination that builds ResearchAssistantDebugFragment and can be written
 * to and restored from a Parcel. Having no fields, it writes one int, which Creator reads and
 * discards before returning a new instance.
 */
package com.solvolio.researchassistant

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.solvolio.navigation.FragmentScreen
import com.solvolio.navigation.ScreenHistoryTagBehavior

class ResearchAssistantDebugScreen : FragmentScreen() {
    override val name: String = ResearchAssistantDebugScreen::class.java.name
    /**
     * Using the class name as tag gives every instance the same history tag.
     */
    override val historyTag: String = name
    override val historyTagBehavior: ScreenHistoryTagBehavior = ScreenHistoryTagBehavior.IGNORE_TAG
    override fun createFragment(): Fragment = ResearchAssistantDebugFragment.create()

    override fun describeContents(): Int = 0
    // The screen has no state; only a presence marker is written
    override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(1) }
    class Creator : Parcelable.Creator<ResearchAssistantDebugScreen> {
        override fun createFromParcel(source: Parcel): ResearchAssistantDebugScreen {
            // Consumes the marker written by writeToParcel so the parcel position stays aligned
            // for later reads.
            source.readInt()
            return ResearchAssistantDebugScreen()
        }
        override fun newArray(size: Int): Array<ResearchAssistantDebugScreen?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ResearchAssistantDebugScreen> = Creator()
    }
}
