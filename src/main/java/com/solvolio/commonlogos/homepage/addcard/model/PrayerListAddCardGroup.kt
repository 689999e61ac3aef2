/*
 * Builds the prayer-list section for adding homepage cards: a titled top list whose rows come from
 * the repository's addable prayer-list cards, and a null bottom list.
 */
package com.solvolio.commonlogos.homepage.addcard.model

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.homepage.domain.CardRepository
import com.solvolio.commonlogos.homepage.domain.HomepageCardKind
import com.solvolio.commonlogos.homepage.domain.getString

class PrayerListAddCardGroup : AddCardGroup() {

    // region Public

    override suspend fun getTopListInfo(): AddCardListInfo {
        val listTitle = getString(R.string.homepage_add_card_prayer_list_subtitle)
        // The repository is queried again on every call, because this class keeps no rows of its
        // own.
        return AddCardListInfo(listTitle, getDeletedPrayerListAddCardRows())
    }

    override suspend fun getBottomListInfo() : AddCardListInfo? {
        // There are no bottom rows
        return null
    }

    // endregion Public

    // region Private

    private suspend fun getDeletedPrayerListAddCardRows(): List<IAddCardRow> {
        // Asks for addable PRAYER_LIST cards and wraps each one, in order, as an AddHomepageCard
        // row; an empty result gives an empty list.
        return CardRepository
            .getAddableCards(HomepageCardKind.PRAYER_LIST)
            .map { homepageCardResult -> AddHomepageCard(homepageCardResult) }
    }

    // endregion Private
}
