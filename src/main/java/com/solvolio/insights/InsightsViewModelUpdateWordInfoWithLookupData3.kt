package com.solvolio.insights

import com.solvolio.commonlogos.wordlookup.model.WordData
import com.solvolio.insights.factbook.models.InsightsKeyArticle
import com.solvolio.insights.models.InsightsLookupOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/*
 * Starts a lookup for every requested option at once, then awaits them in order
 * and stores each resulting key article under its option.
 */
suspend fun CoroutineScope.updateWordInfoWithLookupData(
    requestedLookups: List<InsightsLookupOption>,
    articles: LinkedHashMap<InsightsLookupOption, InsightsKeyArticle>,
    insightsViewModel: InsightsViewModel,
    wordInfo: WordData
) {
    // All lookups are started before any is awaited, so they run concurrently rather than one
    // after another.
    requestedLookups.map { lookupOption ->
        async { insightsViewModel.loadOptionKeyArticle(lookupOption, wordInfo) }
    }.forEach {
        // Awaiting in request order keeps the map's insertion order equal to requestedLookups. A
        // failed lookup rethrows here.
        val (lookupOption, articleData) = it.await()
        articles[lookupOption] = articleData
    }
}
