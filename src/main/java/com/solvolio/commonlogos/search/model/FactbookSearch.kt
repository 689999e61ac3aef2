/*
 * Runs one Factbook query through a FactbookSearcher and turns each API response into
 * web-component DTOs. getInitialSearchResults asks for the first page with no cursor and wraps the
 * groups together with the query text. getResults asks for a later page from a cursor and returns
 * only the groups. Both go through searchNext, which picks the page size, and then
 * factbookResultToResultDto, which drops incomplete entries. The searcher is the one shared piece
 * of state, and hasResults reads it, so its answer reflects whatever searches have run so far.
 */
package com.solvolio.commonlogos.search.model

import com.solvolio.commonlogos.search.model.searcher.FactbookSearcher
import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.network.librarysearchapi.models.FactbookSearchResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.FactbookSearchResultDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.FactbookSearchResultGroupDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.FactbookSearchResultsDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetInitialSearchResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.GetResultsFactbookSearchResultsComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.InitialSearchResultsDto
import com.solvolio.data.webcomponent.biblestudysearchpanel.models.ReportIconKind

/**
 * searchId identifies this search to callers through ISearch, and query is kept only to echo back
 * in the initial results.
 */
class FactbookSearch(
    override val searchId: String,
    private val query: String,
    querySettings: QuerySettings,
    librarySearchApiClient: LibrarySearchApiClient
) : ISearch {
    /**
     * Acts as a filter in factbookResultToResultDto, where a null from logIfNull drops the
     * enclosing group or item through the safe-call chain.
     */
    private val checker = DtoChecker()
    /**
     * One searcher serves every call on this instance, so first pages, later pages and hasResults
     * all use the same object.
     */
    private val searcher = FactbookSearcher(querySettings, librarySearchApiClient)

    /**
     * Calls the ISearch default, whose body is empty, so cancelling does not touch the searcher or
     * a request that is already running.
     */
    override fun cancel() {
        super.cancel()
    }

    /**
     * Suspends only to satisfy the interface, because it just reads the searcher's property
     * without running a search.
     */
    override suspend fun hasResults(): Boolean {
        return searcher.hasResults
    }

    suspend fun getInitialSearchResults(): GetInitialSearchResultsComponentInteropResponseDto {
        // A null cursor makes searchNext request the larger first page of 100 results.
        val firstResponse = searchNext(null)
        val factbookSearchResultsDto: FactbookSearchResultsDto = FactbookSearchResultsDto(
            groups = factbookResultToResultDto(firstResponse)
        )

        val searchResultsDto = InitialSearchResultsDto(
            factbook = factbookSearchResultsDto
        )
        // queryText returns the caller's original query unchanged alongside the first-page groups.
        val resultResult = GetInitialSearchResultsComponentInteropResponseDto(
            initialSearchResults = searchResultsDto,
            queryText = query
        )
        return resultResult
    }

    /**
     * An empty or null next is treated like a first page and requests 100 results instead of 10.
     */
    suspend fun getResults(next: String?): GetResultsFactbookSearchResultsComponentInteropResponseDto {
        val response = searchNext(next)
        val groups = factbookResultToResultDto(response)
        val result = GetResultsFactbookSearchResultsComponentInteropResponseDto(
            results = groups
        )
        return result
    }

    private suspend fun searchNext(next: String?): FactbookSearchResponseDto {
        // The first page fetches more results than follow-up pages
        val count = when {
            // For example, next = null or "" gives a count of 100, and any non-empty cursor such
            // as "abc" gives 10.
            next.isNullOrEmpty() -> 100
            else -> 10
        }
        return searcher.search(count, next)
    }

    /**
     * The icon check compares the exact enum constant name, so the case must match. Subtitles,
     * description and the group's next cursor are copied without checks and may be null, and
     * groups and items keep their response order.
     */
    private fun factbookResultToResultDto(response: FactbookSearchResponseDto): List<FactbookSearchResultGroupDto> {
        // A group or item missing any required field is dropped instead of failing the page. A
        // group whose items were all dropped is still returned with an empty results list. Null
        // groups give an empty list. An item whose icon name matches no ReportIconKind is also
        // dropped.
        val result = checker.logIfNull(response.groups, "groups")
            ?.mapNotNull { group -> // LinkGroup
                checker.logIfNull(group.title, "LinkGroup title")
                    ?.let { groupTitle ->
                        checker.logIfNull(group.items, "LinkGroup items")
                            ?.mapNotNull { resultItem -> // Link
                                checker.logIfNull(resultItem.icon, "icon")
                                    ?.let { itemIcon: String ->
                                        checker.logIfNull(resultItem.title, "Link title")
                                            ?.let { title: String ->
                                                checker.logIfNull(resultItem.uavReference, "uavReference")
                                                    ?.let { uavReference: String ->
                                                        enumValues<ReportIconKind>().firstOrNull { it.name == itemIcon }
                                                            ?.let { iconKind: ReportIconKind ->
                                                                FactbookSearchResultDto(
                                                                    icon = iconKind,
                                                                    title = title,
                                                                    subtitles = resultItem.subtitles,
                                                                    description = resultItem.descriptionRichText,
                                                                    uavReference = uavReference
                                                                )
                                                            }
                                                    }
                                            }
                                    }
                            }?.let { searchResults ->
                                FactbookSearchResultGroupDto(
                                    title = groupTitle,
                                    results = searchResults,
                                    next = group.next
                                )
                            }
                    }
            } ?: emptyList()
        // Always a list, never null, because a missing groups field ends up as emptyList.
        return result
    }

    companion object
}
