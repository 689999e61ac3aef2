/*
 * Defines the dashboard as a parcelable navigation screen that builds a DashboardFragment. Its
 * history tag is its class name, paired with REMOVE_OTHERS_WITH_SAME_TAG. Fields marked
 * IgnoredOnParcel are not written to the parcel; they are set again when an instance is created.
 */
package com.solvolio.workspace

import com.solvolio.commonlogos.dashboard.DashboardFragment
import com.solvolio.utility.navigation.FragmentScreen
import com.solvolio.navigation.ScreenHistoryTagBehavior

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
class DashboardScreen : FragmentScreen() {
    @IgnoredOnParcel
    override val name: String = DashboardScreen::class.java.getName()

    @IgnoredOnParcel
    override val historyTag: String? = name

    @IgnoredOnParcel
    override val historyTagBehavior: ScreenHistoryTagBehavior = ScreenHistoryTagBehavior.REMOVE_OTHERS_WITH_SAME_TAG

    override fun createFragment(): DashboardFragment {
        return DashboardFragment.newInstance()
    }
}
