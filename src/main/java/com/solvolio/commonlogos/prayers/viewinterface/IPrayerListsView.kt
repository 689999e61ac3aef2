package com.solvolio.commonlogos.prayers.viewinterface

import com.solvolio.commonlogos.prayers.model.PrayerList

/**
 * The screen listing the prayer lists: today's prayers, the user's own lists and group lists.
 */
interface IPrayerListsView : IErrorDisplayer {
    fun loadTodaysPrayersList(prayerList: PrayerList)

    fun loadPrivatePrayerLists(prayerLists: List<PrayerList>)

    fun loadGroupPrayerLists(prayerLists: List<PrayerList>)

    fun progressBarVisible(visible: Boolean)

    fun getWorksheetSectionId(): String
}
