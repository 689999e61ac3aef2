/*
 * Builds the text for a prayer-list homepage card from a prayer DTO's status and its isToday flag.
 * Mobile returns one message plus an optional prompt. Tablet splits the text into a completed
 * message, a gray "none today" message, bulleted prayer lines and a "more" label. Each getter
 * returns an empty string or empty list when its case does not apply, so the view can show all
 * fields together. Text comes from the application's resources, captured when the presenter is
 * constructed.
 */
package com.solvolio.commonlogos.homepage.presenter

import android.content.res.Resources
import com.solvolio.commonlogos.R
import com.solvolio.data.infrastructure.ApplicationUtility
import com.solvolio.data.xamarin.prayersapi.models.PrayerListCardDto
import com.solvolio.data.xamarin.prayersapi.models.PrayerListStatus

class PrayerListPresenter {
    /**
     * Construction needs the application context to be available already, because resources are
     * fetched once here.
     */
    private val resources: Resources = ApplicationUtility.getApplicationContext().getResources()

    fun isCompleted(prayerListDto: PrayerListCardDto): Boolean {
        return prayerListDto.status == PrayerListStatus.COMPLETE
    }

    /**
     * The branches are checked in order, so a completed list wins over any today check. A list for
     * today with REMAINING status counts both shown and hidden prayers, so 3 listed plus moreCount
     * 2 gives 5, which picks the plural form and fills in the number. A list not for today falls
     * to "none today". A list for today with any other status gets an empty string.
     */
    fun getMobileMessage(prayerListDto: PrayerListCardDto): String {
        return if (isCompleted(prayerListDto)) {
            resources.getString(R.string.homepage_prayer_list_completed_today)
        } else if (prayerListDto.isToday && prayerListDto.status == PrayerListStatus.REMAINING) {
            val count = prayerListDto.prayers.size + prayerListDto.moreCount
            resources.getQuantityString(R.plurals.homepage_prayer_list_prayers_today, count, count)
        } else if (!prayerListDto.isToday && !isCompleted(prayerListDto)) {
            resources.getString(R.string.homepage_prayer_list_none_today)
        } else {
            ""
        }
    }

    fun getMobilePrompt(prayerListDto: PrayerListCardDto): String {
        // The prompt to view now appears only in the same case that shows the prayer count on
        // mobile.
        return if (prayerListDto.isToday && prayerListDto.status === PrayerListStatus.REMAINING) {
            resources.getString(R.string.homepage_prayer_list_view_now)
        } else {
            ""
        }
    }

    fun getTabletMessage(prayerListDto: PrayerListCardDto): String {
        return if (isCompleted(prayerListDto)) {
            resources.getString(R.string.homepage_prayer_list_completed_today)
        } else {
            ""
        }
    }

    fun getGrayTabletMessage(prayerListDto: PrayerListCardDto): String {
        // This matches the mobile "none today" case, so tablet shows that text separately, in
        // gray, from the completed message.
        return if (!prayerListDto.isToday && !isCompleted(prayerListDto)) {
            resources.getString(R.string.homepage_prayer_list_none_today)
        } else {
            ""
        }
    }

    fun getTabletPrayers(prayerListDto: PrayerListCardDto): List<String> {
        return if (prayerListDto.isToday && prayerListDto.status === PrayerListStatus.REMAINING) {
            // Each listed prayer gets a bullet and a space in front of it. The hidden ones counted
            // by moreCount are left to the separate "more" label.
            prayerListDto.prayers.map { "\u2022 $it" }
        } else {
            listOf()
        }
    }

    fun getTabletMorePrayers(prayerListDto: PrayerListCardDto): String {
        // moreCount must also be positive, so a today list whose prayers are all shown gets no
        // "more" label.
        return if (prayerListDto.isToday && prayerListDto.status === PrayerListStatus.REMAINING && prayerListDto.moreCount > 0) {
            resources.getString(
                    R.string.homepage_card_number_more,
                    prayerListDto.moreCount)
        } else {
            ""
        }
    }
}
