/*
 * Fills the prayer screen with a prayer and its schedule, toggles its progress bar, and reports
 * its worksheet section ID.
 */
package com.solvolio.commonlogos.prayers.viewinterface

import com.solvolio.commonlogos.prayers.model.Prayer
import com.solvolio.commonlogos.prayers.model.Schedule

/**
 * The screen of one prayer.
 */
interface IPrayerView : IErrorDisplayer {
    fun loadPrayer(prayer: Prayer, schedule: Schedule)

    fun progressBarVisible(visible: Boolean)

    fun getWorksheetSectionId(): String
}
