/*
 * Describes the Dashboard destination, building a DashboardFragment when shown. It uses its class
 * name as history tag with REMOVE_OTHERS_WITH_SAME_TAG behavior. Having no state, it writes one
 * placeholder int to a Parcel, which CREATOR reads and drops before returning a fresh instance.
 */
package com.solvolio.commonlogos.dashboard

import android.os.Parcel
import android.os.Parcelable
import com.solvolio.navigation.ScreenHistoryTagBehavior
import com.solvolio.utility.navigation.FragmentScreen

class DashboardScreen() : FragmentScreen() {
    override val name: String = DashboardScreen::class.java.name
    override val historyTag: String? = name
    override val historyTagBehavior = ScreenHistoryTagBehavior.REMOVE_OTHERS_WITH_SAME_TAG

    override fun createFragment() = DashboardFragment.newInstance()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Must match the single readInt in createFromParcel, or a restore would read out of step.
        dest.writeInt(1) // Dummy write
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DashboardScreen> = object : Parcelable.Creator<DashboardScreen> {
            override fun createFromParcel(input: Parcel): DashboardScreen {
                input.readInt() // Dummy read
                return DashboardScreen()
            }

            override fun newArray(size: Int): Array<DashboardScreen?> {
                return arrayOfNulls(size)
            }
        }
    }
}
