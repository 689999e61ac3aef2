package com.solvolio.commonlogos.prayers.viewinterface

import com.solvolio.commonlogos.prayers.model.PrayerList

/**
 * The dialog that adds a prayer to a list.
 */
interface IAddPrayerView : IErrorDisplayer {
    /**
     * Lets the user pick the list for the new prayer; selected is the index of the current list,
     * or -1.
     */
    fun showSelectPrayerListDialog(prayerLists: List<PrayerList>, selected: Int)
}
