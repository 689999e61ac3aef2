/*
 * Fills the base add-card dialog with prayer list cards by giving it a title and taking its top
 * and bottom lists from PrayerListAddCardGroup.
 */
package com.solvolio.commonlogos.homepage.addcard.view

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.homepage.addcard.model.AddCardListInfo
import com.solvolio.commonlogos.homepage.addcard.model.PrayerListAddCardGroup

class PrayerListDialogFragment : DialogFragmentBase() {
    companion object {
        fun newInstance(): DialogFragmentBase {
            return PrayerListDialogFragment()
        }
    }

    override fun getDialogTitle(): String {
        return getString(R.string.homepage_add_card_prayer_list_title)
    }

    override suspend fun getTopAddCardListInfo(): AddCardListInfo? {
        // A new PrayerListAddCardGroup is built on each call, so the two lists share no instance.
        return PrayerListAddCardGroup().getTopListInfo()
    }

    override suspend fun getBottomAddCardListInfo(): AddCardListInfo? {
        return PrayerListAddCardGroup().getBottomListInfo()
    }
}
