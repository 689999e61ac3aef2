/*
 * Groups card factories by homepage section and gathers their cards. Section loads run each
 * factory's init and then getCards concurrently, while lookups by card kind go straight to the
 * matching factory.
 */
package com.solvolio.commonlogos.homepage.domain.factory

import com.solvolio.commonlogos.homepage.domain.HomepageAppFeatures
import com.solvolio.commonlogos.homepage.domain.HomepageCard
import com.solvolio.commonlogos.homepage.domain.HomepageCardKind
import com.solvolio.commonlogos.homepage.domain.HomepageSectionKind
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class CardFactoryManager {
    private val appFeatures = HomepageAppFeatures()

    /**
     * Availability filtering runs once, at construction. FEATURED has no factories, so it always
     * yields an empty list. List order sets card order within a section.
     */
    private val cardFactoriesBySection =
        mapOf(
            HomepageSectionKind.FEATURED to
                listOf(),
            HomepageSectionKind.DASHBOARD to
                listOf(
                    BibleCardFactory(),
                    BibleAndCommentaryCardFactory(),
                    BibleAndStudyBibleCardFactory(),
                    SavedLayoutsCardFactory(),
                    ReadingPlanCardFactory(),
                    DevotionalCardFactory(),
                    PrayerListCardFactory(),
                    LectionaryCardFactory(),
                ).filter { appFeatures.isCardAvailable(it.cardKind) },
            HomepageSectionKind.EXPLORE to
                listOf(
                    MorrisProcterCardFactory(),
                    VerseOfTheDayCardFactory(),
                    ChristianHistoryFactory(),
                ).filter { appFeatures.isCardAvailable(it.cardKind) },
        )

    /**
     * Lookups by kind use the first match, taken in map order and then list order.
     */
    private val allFactories: List<CardFactory> = cardFactoriesBySection.values.flatten()

    suspend fun getCardsForSection(sectionKind: HomepageSectionKind): List<HomepageCard> =
        coroutineScope {
            cardFactoriesBySection[sectionKind]!!
                .map { factory ->
                    async {
                        factory.init()
                        factory.getCards()
                    }
                }.map { it.await() }
                .flatten()
        }

    /**
     * Unlike section loads, this path does not call init() before getCards().
     */
    suspend fun getCards(cardKind: HomepageCardKind): List<HomepageCard> {
        // Kinds whose factory was filtered out as unavailable are absent here, so they return an
        // empty list.
        val factory = allFactories.firstOrNull { it.cardKind == cardKind } ?: return emptyList()

        return factory.getCards()
    }

    suspend fun getAllPotentialCards(cardKind: HomepageCardKind): List<HomepageCard> {
        val factory = allFactories.firstOrNull { it.cardKind == cardKind } ?: return emptyList()

        // OptInCardFactory instances return their full set of candidate cards, while every other
        // factory falls back to its ordinary cards.
        return when (factory) {
            is OptInCardFactory -> factory.getAllPotentialCards()
            else -> factory.getCards()
        }
    }
}
