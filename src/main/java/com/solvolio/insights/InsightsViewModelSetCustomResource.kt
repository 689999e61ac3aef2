/*
 * Reloads the custom resource behind one insights section. Debug cards are rebuilt. Related books
 * and word info empty their caches and reload. Every other section throws an IllegalStateException
 * through error().
 */
package com.solvolio.insights

import com.solvolio.data.insights.models.InsightsSection
import com.solvolio.insights.models.InsightsWordInfo
import com.solvolio.insights.wordinfo.models.InsightsWordInfoProperty

internal suspend fun InsightsViewModel.setCustomResource(section: InsightsSection) {
    when (section) {
        InsightsSection.DEBUG_CARDS -> updateDebugCards()
        InsightsSection.FACTBOOK -> error("Insights custom resources does not support $section")
        InsightsSection.NOTES_HIGHLIGHTS -> error("Insights custom resources does not support $section")
        InsightsSection.RELATED_PASSAGES -> error("Insights custom resources does not support $section")
        InsightsSection.TRANSLATION -> error("Insights custom resources does not support $section")
        InsightsSection.RELATED_BOOKS -> {
            // The cache is cleared before updateRelatedBooks runs, so the update does not start
            // from books cached for the earlier resource.
            cachedRelatedBooks.clear()
            updateRelatedBooks()
        }

        InsightsSection.SERMONS_AND_BIBLE_STUDIES -> error("Insights custom resources does not support $section")

        InsightsSection.WORD_INFO -> {
            cachedWordInfos.clear()
            // Word info takes one of three paths. Grouped properties load the key article of each
            // KeyArticleProperty. A Data card loads one per original text. A WordLookup.Data card
            // loads its single lookup. Any other card state loads nothing.
            if (isWordInfoGrouped()) {
                updateAllPropertyGroups { properties ->
                    properties.forEach {
                        if (it is InsightsWordInfoProperty.KeyArticleProperty) {
                            loadLemmaKeyArticle(it)
                        }
                    }
                    // The list is returned unchanged, so the key article loads are the only
                    // effect.
                    properties
                }
            } else if (wordInfoCard is InsightsWordInfo.Data) {
                updateAllOriginalTexts { id ->
                    loadOriginalTextKeyArticle(id)
                    // Each id is handed back as is, so the texts stay the same and only their
                    // loads are triggered.
                    id
                }
            } else if (wordInfoCard is InsightsWordInfo.WordLookup.Data) {
                loadWordLookupKeyArticle(wordInfoCard as InsightsWordInfo.WordLookup.Data)
            }
        }
    }
}
