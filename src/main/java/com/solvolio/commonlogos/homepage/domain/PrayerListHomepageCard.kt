/*
 * Shows a prayer list as a homepage card keyed by its document id. Tapping it closes the current
 * screen and runs a prayers app command for that list.
 */
package com.solvolio.commonlogos.homepage.domain

import android.content.Context

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.data.xamarin.prayersapi.models.PrayerListCardDto
import com.solvolio.navigation.PrayersAppCommand
import com.solvolio.utility.android.ContextUtility

data class PrayerListHomepageCard (var prayerListDto: PrayerListCardDto) : HomepageCard {

    /**
     * These values are copied at construction, so reassigning prayerListDto later does not change
     * documentId, title or key.
     */
    val documentId = prayerListDto.documentId
    override val title: String = prayerListDto.title
    override val subtitle = ""
    override val description = ""
    override val kind = HomepageCardKind.PRAYER_LIST
    override val key = HomepageCardKey(kind, documentId)

    override fun action(context: Context) {
        CommonLogosServices.getScreenNavigator(ContextUtility.getActivity(context))?.apply { goBack() }
        PrayersAppCommand("PRAYER_LIST", documentId, null, null).execute()
    }

}
