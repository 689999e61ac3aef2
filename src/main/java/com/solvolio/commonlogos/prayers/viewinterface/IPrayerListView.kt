package com.solvolio.commonlogos.prayers.viewinterface

import com.solvolio.commonlogos.prayers.model.PrayerList

/**
 * The screen of one prayer list.
 */
interface IPrayerListView : IErrorDisplayer {
    fun loadPrayerList(prayerList: PrayerList)

    /**
     * Asks the user to confirm deleting the prayer.
     */
    fun deletePrayerRequested(prayerId: String, prayerListId: String)

    fun showNewPrayerDialog(defaultPrayerListId: String, defaultPrayerListTitle: String)

    fun progressBarVisible(visible: Boolean)

    fun getWorksheetSectionId(): String
}
