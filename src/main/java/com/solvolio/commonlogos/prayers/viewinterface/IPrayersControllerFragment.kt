package com.solvolio.commonlogos.prayers.viewinterface

import com.solvolio.commonlogos.prayers.view.PrayersScreenType

/**
 * The fragment that hosts the prayers screens of a worksheet section and switches between them.
 */
interface IPrayersControllerFragment {
    fun getWorksheetSectionId(): String

    /**
     * Shows the screen of the given type; the IDs say which list and prayer it shows, and
     * navigatedFromId which list the user came from.
     */
    fun goToScreen(
        screenType: PrayersScreenType,
        prayerListId: String?,
        prayerId: String?,
        navigatedFromId: String?,
        updateSettings: Boolean
    )
}
