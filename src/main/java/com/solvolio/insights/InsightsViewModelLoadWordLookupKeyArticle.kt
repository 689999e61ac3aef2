/*
 * Loads a word-lookup key article for the given word data and resource type, reporting Loading
 * first and then the result through the callback. doLoadWordLookupKeyArticle does the lookup
 * itself. This wrapper only adds the state sequence and holds Error or Empty back until at least
 * one second has passed.
 */
package com.solvolio.insights

import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.insights.factbook.models.InsightsKeyArticle

import kotlinx.coroutines.delay

internal suspend fun InsightsViewModel.loadWordLookupKeyArticle(
    onKeyArticleChanged: (InsightsKeyArticle) -> Unit,
    wordData: WordData,
    resourceType: CommonResourceType,
) {
    val startTime = System.currentTimeMillis()
    onKeyArticleChanged(InsightsKeyArticle.Loading)

    val wordLookupKeyArticle = doLoadWordLookupKeyArticle(wordData, resourceType)

    // Error and empty states stay in the loading state for at least one second
    val loadDuration = System.currentTimeMillis() - startTime
    if ((wordLookupKeyArticle is InsightsKeyArticle.Error ||
        wordLookupKeyArticle is InsightsKeyArticle.Empty) &&
        loadDuration < 1000L) {
        // For example, an Error result ready in 250 ms waits another 750 ms.
        delay(1000L - loadDuration)
    }
    onKeyArticleChanged(wordLookupKeyArticle)
}
