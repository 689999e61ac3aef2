/*
 * Gathers the prayers flagged for today from all supplied lists into a single PrayerList with a
 * fixed id and a localized title.
 */
package com.solvolio.commonlogos.prayers.model

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString

class TodaysPrayerListManager(val prayersDao: PrayersDao) {

    suspend fun getTodaysPrayerList(prayerLists: List<PrayerList>): PrayerList {
        val prayers = prayerLists.flatMap { it.prayers }

        // The comparison with true leaves out both null and false flags.
        val todaysPrayers = prayers.filter { prayer -> prayer.todaysPrayer == true }
        val sortedTodaysPrayers = todaysPrayers.sortedBy { it.title.lowercase() }
        // prayerCount counts every flagged prayer, while completedPrayerCount counts those passing
        // isDuePrayer; for example, 5 flagged prayers with 2 passing give 5 and 2.
        val dueTodaysPrayers = sortedTodaysPrayers.filter { isDuePrayer(it) }
        val completedTodaysPrayerCount = dueTodaysPrayers.size
        return PrayerList(
            TODAYS_PRAYERS_ID,
            getString(R.string.prayers_todays_prayers_title),
            prayers = sortedTodaysPrayers,
            prayerCount = sortedTodaysPrayers.size,
            completedPrayerCount = completedTodaysPrayerCount,
        )
    }
}
