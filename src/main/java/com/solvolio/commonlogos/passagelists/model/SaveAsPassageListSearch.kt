/*
 * Runs a versified search over the resources from the Bible search kind settings and turns the
 * hits into passage list contents. search() stores the response and records its summarized
 * resource ids. getItems() then flattens every result's references into items under one group.
 */
package com.solvolio.commonlogos.passagelists.model

import com.solvolio.commonlogos.search.model.searcher.ResultsType
import com.solvolio.commonlogos.search.model.searcher.SummaryType
import com.solvolio.commonlogos.search.model.searcher.VersifiedSearcher
import com.solvolio.commonlogos.search.model.settings.BibleSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.network.librarysearchapi.models.SearchResponseDto
import com.solvolio.data.xamarin.passagelistsapi.models.PassageListItemDto
import com.solvolio.data.xamarin.passagelistsapi.models.PassageListItemsGroupDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Encapsulates a search performed in order to generate contents for the SaveAsPassageList feature.
 */
class SaveAsPassageListSearch(
    querySettings: QuerySettings,
    private val bibleSearchKindSettings: BibleSearchKindSettings,
    librarySearchApiClient: LibrarySearchApiClient
) {
    private val searcher = VersifiedSearcher(querySettings, bibleSearchKindSettings, librarySearchApiClient)
    private var response: SearchResponseDto? = null
    /**
     * Summary resource ids in response order, skipping null ids; null before search() or when the
     * summary is missing.
     */
    var resultResourceIds: List<String>? = null
        private set

    suspend fun search(): List<PassageListItemsGroupDto> {
        // This list is searched and its size is also the first searcher argument.
        val resourceIds = bibleSearchKindSettings.resourceListProvider.getResourceIds()
        // 10000 is the maximum number of results requested
        response = searcher.search(
            resourceIds.size,
            10000,
            resourceIds,
            SummaryType.BY_RESOURCE,
            ResultsType.ALL,
            isForPassageList = true
        )

        resultResourceIds = withContext(Dispatchers.IO) {
            response?.summary?.resources?.mapNotNull { it.resourceId }
        }

        // Always exactly one group; its items are null when the response or results are null.
        return listOf(
            PassageListItemsGroupDto(items = getItems())
        )
    }

    private fun getItems(): List<PassageListItemDto>? =
        response?.results?.asSequence()?.flatMap {
            it.referenceSet?.references ?: emptyList()
        }?.map {
            // Each reference's raw form becomes one item, keeping order and duplicates.
            it.raw
        }?.map {
            PassageListItemDto(it)
        }?.toList()
}
