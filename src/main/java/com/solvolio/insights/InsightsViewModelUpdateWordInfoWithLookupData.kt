/*
 * Loads a key article for word lookup data from the Lexicon resource type. It stores the article
 * under the SIMPLE option in the caller's map, replacing any entry already there.
 */
package com.solvolio.insights

import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.insights.factbook.models.InsightsKeyArticle
import com.solvolio.insights.models.InsightsLookupOption

internal suspend fun InsightsViewModel.updateWordInfoKeyArticle(
    keyArticles: MutableMap<InsightsLookupOption, InsightsKeyArticle>,
    wordData: WordData
) {
    keyArticles[InsightsLookupOption.SIMPLE] = doLoadWordLookupKeyArticle(wordData, CommonResourceType.Lexicon)
}
