/*
 * Defines a navigation screen that opens StoreFragment inside a WorkspaceModalFragment, with
 * arguments built by StoreFragment.createArgs(true).
 */
package com.solvolio.workspace

import android.os.Parcel
import android.os.Parcelable

import androidx.fragment.app.Fragment

import com.solvolio.navigation.FragmentScreen
import com.solvolio.navigation.ScreenHistoryTagBehavior
import com.solvolio.store.StoreFragment

class StoreScreen : FragmentScreen() {
    override val name = "StoreScreen"
    override val historyTag = "StoreScreen"
    override val historyTagBehavior = ScreenHistoryTagBehavior.IGNORE_TAG

    override fun createFragment(): Fragment = WorkspaceModalFragment.newInstance(StoreFragment::class.java, StoreFragment.createArgs(true))

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes a constant int that holds no screen state. It must stay paired with the readInt()
        // in createFromParcel so writing and reading consume the same bytes.
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoreScreen> {
            override fun createFromParcel(parcel: Parcel): StoreScreen {
                // Consumes the int written by writeToParcel and discards it, because every
                // StoreScreen is built the same way.
                parcel.readInt()
                return StoreScreen()
            }

            override fun newArray(size: Int): Array<StoreScreen?> = arrayOfNulls(size)
        }
    }
}
