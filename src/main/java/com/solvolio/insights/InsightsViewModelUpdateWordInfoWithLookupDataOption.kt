/*
 * Loads a word lookup key article from the resource type of the given lookup option and returns it
 * paired with that option.
 */
package com.solvolio.insights

import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.insights.factbook.models.InsightsKeyArticle
import com.solvolio.insights.models.InsightsLookupOption

internal suspend fun InsightsViewModel.loadOptionKeyArticle(
    option: InsightsLookupOption,
    wordData: WordData
): Pair<InsightsLookupOption, InsightsKeyArticle> =
    option to doLoadWordLookupKeyArticle(wordData, option.resourceType)
