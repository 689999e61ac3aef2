/*
 * Turns the devotion items held by DevotionItemManager into devotional homepage cards. Only
 * CalendarDevotionalDevotionItem instances are kept, in their original order. Items whose
 * sourceItem is null are then dropped, and each remaining one is wrapped in a
 * DevotionalHomepageCard.
 */
package com.solvolio.commonlogos.homepage.domain.factory

import com.solvolio.commonlogos.devotions.CalendarDevotionalDevotionItem
import com.solvolio.commonlogos.devotions.DevotionItemManager
import com.solvolio.commonlogos.homepage.domain.DevotionalHomepageCard
import com.solvolio.commonlogos.homepage.domain.HomepageCard
import com.solvolio.commonlogos.homepage.domain.HomepageCardKind

class DevotionalCardFactory : CardFactory {

    override val cardKind: HomepageCardKind get() {
        return HomepageCardKind.DEVOTIONAL
    }

    override suspend fun getCards(): List<HomepageCard> {
        return getDevotionalDevotionItems().filter{ it.sourceItem != null }.map { DevotionalHomepageCard(it) }
    }

    /**
     * Works like filterIsInstance, so an empty manager list gives no cards.
     */
    private fun getDevotionalDevotionItems(): List<CalendarDevotionalDevotionItem> {
        val allDevotionItems = DevotionItemManager.getInstance().allDevotionItems
        val result = mutableListOf<CalendarDevotionalDevotionItem>()
        for (item in allDevotionItems) {
            if (item is CalendarDevotionalDevotionItem) {
                result.add(item)
            }
        }
        return result
    }
}
