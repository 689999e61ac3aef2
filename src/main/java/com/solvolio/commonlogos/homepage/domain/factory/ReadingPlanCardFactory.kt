/*
 * Turns the reading plan manager's plans into homepage cards, one per plan still in progress.
 * getCards takes the filtered summaries from getReadingPlanSummaries and wraps each in a
 * ReadingPlanHomepageCard.
 */
package com.solvolio.commonlogos.homepage.domain.factory

import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.devotions.ReadingPlanSummary
import com.solvolio.commonlogos.homepage.domain.HomepageCard
import com.solvolio.commonlogos.homepage.domain.HomepageCardKind
import com.solvolio.commonlogos.homepage.domain.ReadingPlanHomepageCard

class ReadingPlanCardFactory : CardFactory {

    override suspend fun getCards(): List<HomepageCard> {
        val readingPlanSummaries = getReadingPlanSummaries()
        return readingPlanSummaries.map { ReadingPlanHomepageCard(it) }
    }

    override val cardKind = HomepageCardKind.READING_PLAN

    /**
     * Looks up a summary for every plan id and drops ids with no summary. It then drops plans
     * completed before today, so a plan finished today still gets a card.
     */
    private fun getReadingPlanSummaries(): List<ReadingPlanSummary> {
        return CommonLogosServices.getReadingPlanManager().let { manager ->
            manager.readingPlans.keys.map { id -> manager.getReadingPlanSummary(id) }.filterNotNull()
        }.filter { !it.isPlanCompletedBeforeToday() }
    }
}
