/*
 * Builds the two lists of layout rows for the add-card screen, with built-in layouts in the top
 * list and saved layouts in the bottom one. Each row wraps an addable card from the repository and
 * adds that card when chosen.
 */
package com.solvolio.commonlogos.homepage.addcard.model

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.homepage.domain.CardRepository
import com.solvolio.commonlogos.homepage.domain.HomepageCardKind
import com.solvolio.commonlogos.homepage.domain.getString

class LayoutsAddCardGroup : AddCardGroup() {
    suspend fun getTopListInfo(): AddCardListInfo {
        val listTitle = getString(R.string.homepage_add_card_built_in_layouts_subtitle)
        val addCardRows = getBuiltInAddCardRows()
        return AddCardListInfo(
            listTitle = listTitle,
            addCardRows = addCardRows
        )
    }

    suspend fun getBottomListInfo(): AddCardListInfo {
        val listTitle = getString(R.string.homepage_add_card_saved_layouts_subtitle)
        val addCardRows = getSavedLayoutsAddCardRows()
        return AddCardListInfo(
            listTitle = listTitle,
            addCardRows = addCardRows
        )
    }

    /**
     * Runs three repository queries in sequence and concatenates their results, so rows appear
     * grouped as Bible, then Bible with commentary, then Bible with study Bible.
     */
    private suspend fun getBuiltInAddCardRows(): List<AddHomepageCard> {
        val addBibleCards = CardRepository.getAddableCards(HomepageCardKind.BIBLE)
        val addBibleAndCommentaryCards = CardRepository.getAddableCards(HomepageCardKind.BIBLE_AND_COMMENTARY)
        val addBibleAndStudyBibleCards = CardRepository.getAddableCards(HomepageCardKind.BIBLE_AND_STUDY_BIBLE)

        return (addBibleCards + addBibleAndCommentaryCards + addBibleAndStudyBibleCards).map { AddHomepageCard(it) }
    }

    /**
     * Saved layouts come from a single repository query, kept in repository order.
     */
    private suspend fun getSavedLayoutsAddCardRows(): List<AddHomepageCard> =
        CardRepository.getAddableCards(HomepageCardKind.SAVED_LAYOUTS).map { AddHomepageCard(it) }
}
