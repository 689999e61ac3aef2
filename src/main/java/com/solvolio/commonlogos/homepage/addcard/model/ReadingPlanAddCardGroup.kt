/*
 * Builds the reading-plan section for adding homepage cards: a top list titled from a string
 * resource, whose rows are the repository's addable reading-plan cards. Only the top list is
 * overridden here.
 */
package com.solvolio.commonlogos.homepage.addcard.model

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.homepage.domain.CardRepository
import com.solvolio.commonlogos.homepage.domain.HomepageCardKind
import com.solvolio.commonlogos.homepage.domain.getString

class ReadingPlanAddCardGroup : AddCardGroup() {

    // region Public

    override suspend fun getTopListInfo(): AddCardListInfo {
        val listTitle = getString(R.string.homepage_add_card_reading_plans_subtitle)
        return AddCardListInfo(listTitle, getDeletedReadingPlanAddCardRows())
    }

    // endregion Public

    // region Private

    private suspend fun getDeletedReadingPlanAddCardRows(): List<IAddCardRow> {
        // Makes one AddHomepageCard row per addable READING_PLAN card and keeps the repository's
        // order.
        return CardRepository
            .getAddableCards(HomepageCardKind.READING_PLAN)
            .map { homepageCardResult -> AddHomepageCard(homepageCardResult) }
    }

    // endregion Private
}
