/*
 * Runs text searches against locally installed resources and reshapes the hits into the same
 * response DTOs the library search API uses, with paging tokens. Settings pick the mode: Bible
 * settings search each resource's own searcher one resource at a time, and any other settings go
 * through OfflineBasicSearchService. A call to search with a null next starts a search, and later
 * calls with a token continue from hits kept on this instance, so paging must reuse the same
 * instance. Basic tokens are decimal offsets into the accumulated hits, while Bible tokens are
 * JSON string maps keyed by the companion constants.
 */
package com.solvolio.commonlogos.search.model.searcher

import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.search.model.settings.BibleSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.BooksSearchKindSettings
import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.commonlogos.search.model.settings.SearchKindSettings
import com.solvolio.data.network.librarysearchapi.models.PreviewDto
import com.solvolio.data.network.librarysearchapi.models.ReferenceDto
import com.solvolio.data.network.librarysearchapi.models.ReferenceSetDto
import com.solvolio.data.network.librarysearchapi.models.ResourceMetadataDto
import com.solvolio.data.network.librarysearchapi.models.SearchInfoDto
import com.solvolio.data.network.librarysearchapi.models.SearchResponseDto
import com.solvolio.data.network.librarysearchapi.models.SearchResultDto
import com.solvolio.data.network.librarysearchapi.models.SearchSummaryDto
import com.solvolio.data.network.librarysearchapi.models.SearchSummaryResourceDto
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourcePosition
import com.solvolio.digitallibrary.search.SearchResultData
import com.solvolio.utility.SinaiLock
import com.solvolio.utility.asyncwork.StandardWorkState
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.SortedMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OfflineSearcher(
    private val libraryCatalog: ILibraryCatalog,
    private val querySettings: QuerySettings,
    searchKindSettings: SearchKindSettings,
    private val moshi: Moshi
) : ISearcher {

    /**
     * Stays null until the first basic search, and its size decides whether the basic summary
     * names a single resource.
     */
    private var basicResourceIdsToSearch: List<String>? = null
    /**
     * Built lazily because only Bible paging tokens go through JSON; the MutableMap parameterized
     * type yields a String-to-String map adapter.
     */
    private val stringMapAdapter by lazy {
        moshi.adapter<Map<String, String>>(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                String::class.java
            )
        )
    }

    /**
     * Holds every basic hit fetched so far across pages, and each page is a slice of this list
     * taken by offset.
     */
    private val basicResults = mutableListOf<SearchResultData>()
    /**
     * Non-null exactly when the settings are Bible settings, which switches search into Bible
     * mode.
     */
    private val bibleSearchKindSettings = searchKindSettings as? BibleSearchKindSettings
    /**
     * A reference range is passed only for books settings; other kinds give the service a null
     * range.
     */
    private val basicSearchService = OfflineBasicSearchService(
        querySettings,
        (searchKindSettings as? BooksSearchKindSettings)?.referenceRange,
        libraryCatalog
    )

    /**
     * Keyed by resource ID, and each list grows as further Bible pages are fetched, so page
     * offsets index into the whole list.
     */
    private val bibleResults: SortedMap<String, MutableList<SearchResultData>> = sortedMapOf()
    /**
     * Each search step replaces this, so cancel only affects the step that is currently running.
     */
    private var workState = StandardWorkState()

    /**
     * The basic service's searchNext continues from this hit, so it must be set by an earlier
     * basic search.
     */
    private var lastBasicSearchResultData: SearchResultData? = null

    fun hasResults(): Boolean = basicResults.isNotEmpty() || bibleResults.isNotEmpty()

    fun cancel() {
        workState.cancel()
    }

    suspend fun search(
        groupsLimit: Int,
        resultsLimit: Int,
        resourceIds: List<String>?,
        resultsType: ResultsType?,
        next: String?
    ): SearchResponseDto? {
        // Bible mode needs explicit resource IDs, and with none the whole call returns null.
        return if (bibleSearchKindSettings != null) {
            if (resourceIds == null) {
                return null
            }
            if (next == null) {
                // One resource returns its hits directly, while several return a summary listing
                // the resources that have at least one hit.
                if (resourceIds.size == 1) {
                    handleBibleResourceSearch(resourceIds.first(), resultsLimit)
                } else {
                    handleBibleSummarySearch(
                        resourceIds,
                        resourceIds.first(),
                        resultsLimit,
                        groupsLimit,
                        resultsType == ResultsType.FIRST_RESOURCE_ONLY
                    )
                }
            } else {
                // A token that parses to JSON null ends the call with null.
                val nextMap = stringMapAdapter.fromJson(next) ?: return null
                // Continue paging within the current Bible first, then move on to the next resources
                nextMap[MORE_BIBLE_RESULTS_ID_KEY]?.let {
                    // This returns a response whenever the Bible key is present, so the resources
                    // branch below is reached only for tokens without that key.
                    handleBibleSearchNext(nextMap, resultsLimit)?.let { dto ->
                        return dto
                    }
                }
                // The value of this let is the else branch's result, so a token with neither key
                // yields null.
                nextMap[MORE_RESOURCES_KEY]?.let {
                    handleBibleSummarySearch(resourceIds, it, resultsLimit, groupsLimit, false)
                }
            }
        } else {
            // A null resourceIds here means every locally installed resource.
            if (next == null) {
                handleBasicSearch(resourceIds, resultsLimit)
            } else {
                handleBasicSearchNext(next, resultsLimit)
            }
        }
    }

    /**
     * Starts a fresh basic search and returns page zero, discarding hits from any earlier search
     * on this instance.
     */
    private suspend fun handleBasicSearch(resourceIds: List<String>?, resultsLimit: Int): SearchResponseDto {
        basicResourceIdsToSearch =
            resourceIds ?: libraryCatalog.getLocalResourceInfos(ResourceFieldSet(ResourceField.RESOURCE_ID))
                .map { it.resourceId }
        basicResults.clear()

        workState = StandardWorkState()
        val results =
            basicResourceIdsToSearch?.let {
                withContext(Dispatchers.IO) {
                    // One extra hit is requested so paging can tell whether more exist; with
                    // resultsLimit 20, 21 hits give a page of 20 and next "20".
                    basicSearchService.search(resultsLimit + 1, it, workState)?.results?.toList()
                }
            } ?: emptyList()

        if (results.isNotEmpty()) {
            basicResults += results
            lastBasicSearchResultData = results.last()
        }

        return mapBasicResultsToDto(0, resultsLimit)
    }

    private suspend fun handleBibleSummarySearch(
        resourceIds: List<String>,
        nextResourceId: String,
        resultsLimit: Int,
        groupsLimit: Int,
        onlyFirstSummaryResource: Boolean
    ): SearchResponseDto {
        // Searching resumes from the position of nextResourceId, which is expected to be one of
        // resourceIds.
        val startIndex = resourceIds.indexOf(nextResourceId)
        // One extra group is requested to detect whether more resources follow
        val resourcesWithHits =
            findResourcesWithHits(groupsLimit + 1, resourceIds.subList(startIndex, resourceIds.size))
        var nextResource: String? = null
        var resourceIdsWithHits = resourcesWithHits.keys.toList()

        // With groupsLimit 3 and four resources found, the fourth is held back and named in the
        // token, so the next call starts its scan with that resource.
        if (resourcesWithHits.count() > groupsLimit) {
            resourceIdsWithHits.last().also {
                val next = mapOf(
                    MORE_RESOURCES_KEY to it
                )
                nextResource = stringMapAdapter.toJson(next)
                // Removing it from the map also keeps it out of the metadata built below.
                resourcesWithHits.remove(it)
                resourceIdsWithHits = resourceIdsWithHits.minus(it)
            }
        }
        // A total of 0 is reported only when no resource has hits; otherwise the total is left
        // null.
        val summary = SearchSummaryDto(
            totalResults = if (resourceIdsWithHits.isEmpty()) 0 else null,
            resources = resourceIdsWithHits.map {
                SearchSummaryResourceDto(
                    resourceId = it,
                    resourceVersion = resourcesWithHits[it]?.resourceVersion
                )
            },
            nextResources = nextResource,
        )

        val resourcesMetadata = resourcesWithHits.map {
            ResourceMetadataDto(
                resourceId = it.key,
                title = it.value.resourceTitle,
                abbreviatedTitle = it.value.resourceAbbreviatedTitle
            )
        }

        // Only for first-resource-only requests are the first listed resource's hits fetched and
        // attached; this also stores its list in bibleResults for later paging.
        val firstResourceId = if (onlyFirstSummaryResource) {
            resourcesMetadata.firstOrNull()?.resourceId
        } else {
            null
        }
        val firstResource = firstResourceId?.let {
            handleBibleResourceSearch(it, resultsLimit)
        }

        return SearchResponseDto(
            summary,
            firstResource?.results,
            resourcesMetadata,
            SearchInfoDto(
                isValidAiBibleQuery = false
            )
        )
    }

    /**
     * Continues a basic search: fetches the next resultsLimit hits after the last stored hit,
     * appends them, then slices from the offset parsed from the token.
     */
    private suspend fun handleBasicSearchNext(next: String, resultsLimit: Int): SearchResponseDto {
        val offset = next.toInt()
        workState = StandardWorkState()

        val results = withContext(Dispatchers.IO) {
            basicSearchService.searchNext(lastBasicSearchResultData, resultsLimit, workState)
        }.results

        if (results.isNotEmpty()) {
            basicResults += results
            lastBasicSearchResultData = results.last()
        }

        return mapBasicResultsToDto(offset, resultsLimit)
    }

    /**
     * Slices the accumulated basic hits into one page and builds the summary, metadata and next
     * token from that slice.
     */
    private fun mapBasicResultsToDto(offset: Int, resultsLimit: Int): SearchResponseDto {
        val summary: SearchSummaryDto
        val resources = mutableListOf<SearchSummaryResourceDto>()
        val resourcesMetadata = mutableListOf<ResourceMetadataDto>()
        var results: List<SearchResultDto>? = null
        var next: String? = null

        if (basicResults.isNotEmpty()) {
            // A resource summary entry is added only when exactly one resource was searched, using
            // the first hit's ID and version.
            if (basicResourceIdsToSearch?.size == 1) {
                resources += SearchSummaryResourceDto(
                    resourceId = basicResults.first().resourceId,
                    resourceVersion = basicResults.first().resourceVersion
                )
            }
            // Metadata gets one entry per resource ID in the page, in order of first appearance;
            // later hits from the same resource are skipped.
            getSubList(basicResults, offset, resultsLimit)?.let {
                it.forEach { data ->
                    if (resourcesMetadata.any { metadataDto -> metadataDto.resourceId == data.resourceId }) {
                        return@forEach
                    }
                    resourcesMetadata += ResourceMetadataDto(
                        resourceId = data.resourceId,
                        title = data.resourceTitle,
                        abbreviatedTitle = data.resourceAbbreviatedTitle
                    )
                }
            }

            results = getResults(basicResults, offset, resultsLimit)
            // Offset 20 with limit 20 and 45 stored hits gives next "40"; with exactly 40 stored
            // hits the token is null.
            next = if (basicResults.size > offset + resultsLimit) {
                "${offset + resultsLimit}"
            } else {
                null
            }

        }
        summary = SearchSummaryDto(
            totalResults = if (basicResults.isEmpty()) 0 else null,
            resources = resources
        )
        return SearchResponseDto(
            summary = summary,
            results = results,
            resourceMetadatas = resourcesMetadata,
            searchInfo = SearchInfoDto(
                isValidAiBibleQuery = false
            ),
            nextResults = next
        )
    }

    /**
     * Replaces any stored hits for this resource, asking for one extra so mapBibleResultsToDto can
     * detect a further page.
     */
    private suspend fun handleBibleResourceSearch(resourceId: String, resultsLimit: Int): SearchResponseDto {
        bibleResults[resourceId] = searchBible(resourceId, null, resultsLimit + 1).toMutableList()

        return mapBibleResultsToDto(bibleResults[resourceId], 0, resultsLimit)
    }

    /**
     * Appends hits found from the last stored hit's start position, then returns the page at the
     * token's offset, which defaults to 0.
     */
    private suspend fun handleBibleSearchNext(next: Map<String, String>, resultsLimit: Int): SearchResponseDto? {
        next[MORE_BIBLE_RESULTS_ID_KEY]?.let {
            val offset = next[MORE_RESULTS_OFFSET_KEY]?.toInt() ?: 0
            // When the resource has no stored list on this instance, nothing is fetched and the
            // mapping gets null, giving an empty page.
            bibleResults[it]?.run {
                addAll(searchBible(it, this.last().textRange.start, resultsLimit))
            }
            return mapBibleResultsToDto(bibleResults[it], offset, resultsLimit)
        }
        return null
    }

    /**
     * Encodes a resource ID and offset as the JSON map that handleBibleSearchNext reads back.
     */
    private fun getNextBibleSearchToken(nextResourceId: String, nextOffset: Int): String =
        mapOf(
            MORE_BIBLE_RESULTS_ID_KEY to nextResourceId,
            MORE_RESULTS_OFFSET_KEY to nextOffset.toString()
        ).let(stringMapAdapter::toJson)

    /**
     * Builds one page for a single Bible resource; summary and metadata come from the first hit,
     * and a token is issued when hits remain past offset plus limit.
     */
    private fun mapBibleResultsToDto(results: List<SearchResultData>?, offset: Int, resultsLimit: Int): SearchResponseDto {
        val summary: SearchSummaryDto
        var resources: List<SearchSummaryResourceDto> = emptyList()
        var resourcesMetadata: List<ResourceMetadataDto> = emptyList()
        var mappedResults: List<SearchResultDto>? = null
        var next: String? = null

        if (results != null && results.isNotEmpty()) {
            resources = listOf(
                SearchSummaryResourceDto(
                    resourceId = results.first().resourceId,
                    resourceVersion = results.first().resourceVersion
                )
            )
            resourcesMetadata = listOf(
                ResourceMetadataDto(
                    resourceId = results.first().resourceId,
                    title = results.first().resourceTitle,
                    abbreviatedTitle = results.first().resourceAbbreviatedTitle
                )
            )

            mappedResults = getResults(results, offset, resultsLimit)
            if (results.size > offset + resultsLimit) {
                next = getNextBibleSearchToken(
                    results.last().resourceId, offset + resultsLimit
                )
            }
        }

        summary = SearchSummaryDto(
            totalResults = if (results != null && results.isEmpty()) 0 else null,
            resources = resources
        )
        return SearchResponseDto(
            summary = summary,
            results = mappedResults,
            resourceMetadatas = resourcesMetadata,
            searchInfo = SearchInfoDto(
                isValidAiBibleQuery = false
            ),
            nextResults = next
        )
    }

    private suspend fun searchBible(
        resourceId: String,
        start: ResourcePosition? = null,
        resultsLimit: Int
    ): List<SearchResultData> {
        val results = mutableListOf<SearchResultData>()

        // A resource that cannot be opened leaves the searcher null, and the search then yields an
        // empty list.
        val resource = LogosServices.getOpenResourceHelper().openResource(resourceId, true)
        // The lock for this resource ID is held only while the searcher is read from the opened
        // resource and is released by use afterwards.
        val resourceSearcher = SinaiLock.lock(resourceId).use {
            resource?.resourceSearcher
        }

        // A fresh work state is made for each resource search, so findResourcesWithHits replaces
        // it once per resource it scans.
        workState = StandardWorkState()
        withContext(Dispatchers.IO) {
            resourceSearcher?.search(
                querySettings.query,
                true,
                bibleSearchKindSettings?.referenceRange,
                start,
                resultsLimit,
                workState
            )?.toList()
        }?.let { results += it }

        return results
    }

    /**
     * Probes resources in order with a one-hit search each and stops once groupsLimit of them have
     * hits; the LinkedHashMap keeps scan order for the summary.
     */
    private suspend fun findResourcesWithHits(
        groupsLimit: Int,
        resourceIds: List<String>?
    ): LinkedHashMap<String, SearchResultData> {
        val resources = LinkedHashMap<String, SearchResultData>()
        resourceIds?.forEach { resourceId ->
            searchBible(resourceId, resultsLimit = 1).firstOrNull()?.let { resources[it.resourceId] = it }
            if (resources.size == groupsLimit) {
                return resources
            }
        }
        return resources
    }

    /**
     * Converts the page slice into response DTOs, returning null when the offset is at or past the
     * end of the data.
     */
    private fun getResults(
        data: List<SearchResultData>,
        offset: Int,
        resultsLimit: Int
    ): MutableList<SearchResultDto>? = getSubList(data, offset, resultsLimit)?.let {
        val results = mutableListOf<SearchResultDto>()

        if (it.isNotEmpty()) {
            it.forEach { data ->
                results += SearchResultDto(
                    resourceId = data.resourceId,
                    resourceVersion = data.resourceVersion,
                    offset = data.textRange?.indexedOffset,
                    length = data.textRange?.indexedLength,
                    referenceSet = ReferenceSetDto(
                        references = listOf(
                            ReferenceDto(
                                raw = data.reference,
                                short = data.title
                            )
                        )
                    ),
                    articleName = data.articleId ?: data.textRange.start.articleName,
                    articleTitle = data.title,
                    preview = PreviewDto(richTextXml = data.preview),
                    null,
                    null
                )
            }
        }

        results
    }

    /**
     * With 25 items, offset 20 and limit 20 this returns items 20 to 24; an offset of 25 or more
     * returns null.
     */
    private fun getSubList(
        data: List<SearchResultData>,
        offset: Int,
        resultsLimit: Int
    ): List<SearchResultData>? = if (data.size <= offset) {
        null
    } else {
        data.subList(offset, minOf(resultsLimit + offset, data.size))
    }

    /**
     * Keys of the JSON paging tokens; MORE_RESOURCES_KEY names the resource where the next summary
     * scan starts.
     */
    companion object {
        private const val MORE_BIBLE_RESULTS_ID_KEY = "MORE_BIBLE_RESULTS_ID_KEY"
        private const val MORE_RESULTS_OFFSET_KEY = "MORE_RESULTS_OFFSET_KEY"
        private const val MORE_RESOURCES_KEY = "MORE_RESOURCES_KEY"
    }
}
