/*
 * Builds the two lists of devotional rows for the add-card screen. The top list offers devotional
 * homepage cards that the repository reports as addable, and each of those rows adds its card when
 * chosen. The bottom list offers the calendar devotionals the manager reports as addable. Choosing
 * one registers a devotion item with the manager and, when that item is a calendar devotional,
 * adds a card for it.
 */
package com.solvolio.commonlogos.homepage.addcard.model

import com.solvolio.commonlogos.devotions.CalendarDevotionalDevotionItem
import com.solvolio.commonlogos.devotions.DevotionItemManager
import com.solvolio.commonlogos.homepage.domain.CardRepository
import com.solvolio.commonlogos.homepage.domain.DevotionalHomepageCard
import com.solvolio.commonlogos.homepage.domain.HomepageCardKind
import com.solvolio.commonlogos.homepage.domain.getString
import com.solvolio.commonlogos.R
import com.solvolio.digitallibrary.ResourceInfo

class DevotionalAddCardGroup : AddCardGroup() {
    suspend fun getTopListInfo(): AddCardListInfo {
        val listTitle = getString(R.string.homepage_add_card_devotionals_subtitle)
        val addCardRows = getAddableDevotionalAddCardRows()
        return AddCardListInfo(
            listTitle = listTitle,
            addCardRows = addCardRows
        )
    }

    suspend fun getBottomListInfo(): AddCardListInfo {
        val listTitle = getString(R.string.homepage_add_card_devotional_start_subtitle)
        val addCardRows = getNewDevotionalAddCardRows()
        return AddCardListInfo(
            listTitle = listTitle,
            addCardRows = addCardRows
        )
    }

    /**
     * Each addable devotional card becomes a row that adds that same card to the repository.
     */
    private suspend fun getAddableDevotionalAddCardRows(): List<IAddCardRow> {
        val addableDevotionalCards = CardRepository.getAddableCards(HomepageCardKind.DEVOTIONAL)
        return addableDevotionalCards.map { AddHomepageCard(it) }
    }

    private fun getNewDevotionalAddCardRows(): List<IAddCardRow> {
        val addableCalendarDevotionalResources = DevotionItemManager.getInstance().addableCalendarDevotionals

        return addableCalendarDevotionalResources.map { devotional: ResourceInfo ->
            AddCardAction(name = devotional.title) { startDevotional(devotional) }
        }
    }

    /**
     * The card is added only when the manager returns a calendar devotional item; any other result
     * adds nothing.
     */
    private fun startDevotional(ri: ResourceInfo) {
        val item = DevotionItemManager.getInstance().addDevotionItem(ri)
        if (item is CalendarDevotionalDevotionItem) {
            CardRepository.addCard(DevotionalHomepageCard(item))
        }
    }
}
