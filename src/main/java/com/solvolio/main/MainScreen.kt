/*
 * Describes the app's main content screen to the navigation layer: a fixed name, no history tag
 * with IGNORE_TAG behavior, CONTENT level and KEEP_ALIVE retention. It builds a MainFragment on
 * demand and round-trips through a Parcel holding a single int.
 */
package com.solvolio.main

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.solvolio.navigation.ScreenHistoryTagBehavior
import com.solvolio.utility.navigation.FragmentScreen
import com.solvolio.utility.navigation.ScreenLevel
import com.solvolio.utility.navigation.ScreenRetentionPolicy

class MainScreen() : FragmentScreen(){
    override val name: String
        get() = "MainScreen"

    override val historyTag: String?
        get() = null

    override val historyTagBehavior: ScreenHistoryTagBehavior
        get() = ScreenHistoryTagBehavior.IGNORE_TAG

    override val level: ScreenLevel
        get() = ScreenLevel.CONTENT

    override val retentionPolicy: ScreenRetentionPolicy
        get() = ScreenRetentionPolicy.KEEP_ALIVE

    override fun createFragment(): Fragment = MainFragment()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Creator.createFromParcel reads and discards exactly this one int, so the two must change
        // together or the parcel read position goes out of step.
        dest.writeInt(1)
    }

    class Creator : Parcelable.Creator<MainScreen> {
        override fun createFromParcel(parcel: Parcel): MainScreen {
            parcel.readInt()
            return MainScreen()
        }

        override fun newArray(size: Int): Array<MainScreen?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainScreen> = Creator()
    }
}
