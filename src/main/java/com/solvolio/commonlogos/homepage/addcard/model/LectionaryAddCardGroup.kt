/*
 * Builds the lectionary section for adding homepage cards: a top list titled from a string
 * resource, whose rows are the repository's addable lectionary cards, and no bottom list.
 */
package com.solvolio.commonlogos.homepage.addcard.model

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.homepage.domain.CardRepository
import com.solvolio.commonlogos.homepage.domain.HomepageCardKind
import com.solvolio.commonlogos.homepage.domain.getString

class LectionaryAddCardGroup : AddCardGroup() {

    // region Public

    override suspend fun getTopListInfo(): AddCardListInfo {
        val listTitle = getString(R.string.homepage_add_card_lectionary_subtitle)
        return AddCardListInfo(listTitle, getAddableLectionaryAddCardRows())
    }

    override suspend fun getBottomListInfo() : AddCardListInfo? {
        // There are no bottom rows
        return null
    }

    // endregion Public

    // region Private

    private suspend fun getAddableLectionaryAddCardRows() : List<IAddCardRow> {
        // Each addable card result becomes one AddHomepageCard row in the repository's order; if
        // none are addable, the top list is still returned with its title and no rows.
        return CardRepository
            .getAddableCards(HomepageCardKind.LECTIONARY)
            .map { homepageCardResult -> AddHomepageCard(homepageCardResult) }
    }

    // endregion Private
}
