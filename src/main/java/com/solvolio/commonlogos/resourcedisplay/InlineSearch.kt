/*
 * Runs a text search inside one resource through an InlineSearcher and turns the stored response
 * into reading-panel navigation arguments. search must run first: it saves the response that
 * getTotalHits and getNavArgsToDisplayInlineSearch read, and until then they give 0 and null.
 * getNavArgsToDisplayInlineSearch converts each hit's context and match offsets into resource
 * positions while holding a lock on the resource id. It then collects context ranges and per-match
 * highlight items, picks a destination and wraps everything into one navigation request.
 * getNavArgsForCurrentPosition builds a plain request for a position with no search data.
 */
package com.solvolio.commonlogos.resourcedisplay

import com.solvolio.utility.SinaiLock
import com.solvolio.commonlogos.HeaderFooterOptions
import com.solvolio.commonlogos.NavigationSource
import com.solvolio.commonlogos.PaneLinkOptions
import com.solvolio.commonlogos.ResourceLocationRequirement
import com.solvolio.commonlogos.history.HistoryOptions
import com.solvolio.commonlogos.history.ReadingPanelBackHistoryManager
import com.solvolio.commonlogos.reading.ReadingPanelNavigationArguments
import com.solvolio.commonlogos.search.ReferenceRange
import com.solvolio.commonlogos.search.model.ISearch
import com.solvolio.commonlogos.search.model.searcher.InlineSearcher
import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.data.network.librarysearchapi.client.ILibrarySearchApiClient
import com.solvolio.data.network.librarysearchapi.models.ContextKind
import com.solvolio.data.network.librarysearchapi.models.ResourceSearchResponseDto
import com.solvolio.data.network.librarysearchapi.models.SearchKind
import com.solvolio.digitallibrary.ContextualizedRange
import com.solvolio.digitallibrary.InlineSearchDisplayData
import com.solvolio.digitallibrary.LogosResource
import com.solvolio.digitallibrary.LogosResourceTextRange
import com.solvolio.digitallibrary.Resource
import com.solvolio.digitallibrary.ResourcePosition
import com.solvolio.digitallibrary.visualmarkup.inlinesearch.InlineSearchMatchVisualFilter.InlineSearchMatchItem
import com.solvolio.utility.asyncwork.WorkState
import kotlin.io.use

class InlineSearch(
    querySettings: QuerySettings,
    override val searchId: String,
    private val resource: Resource,
    referenceRange: ReferenceRange,
    librarySearchApiClient: ILibrarySearchApiClient,
    private val panelHistoryManager: ReadingPanelBackHistoryManager
) : ISearch {
    /**
     * Latest result of search; null before any search or when the searcher returned none, and
     * replaced on every call.
     */
    private var response: ResourceSearchResponseDto? = null
    private val searcher = InlineSearcher(
        querySettings,
        resource.resourceId,
        resource.version,
        referenceRange,
        librarySearchApiClient
    )

    override fun hasResults(): Boolean {
        return searcher.hasResults()
    }

    fun getTotalHits(): Int {
        return response?.totalHits ?: 0
    }

    suspend fun search(contextKind: ContextKind): Boolean {
        // Bible resources use the bible search kind, all others use article.
        val searchKind =
            if (resource.isBible) SearchKind.bible else SearchKind.article
        response = searcher.search(searchKind, contextKind)
        // A null response still overwrites the earlier one, so a failed search also clears the old
        // hits and total.
        return response != null
    }

    suspend fun getContextKinds(): List<ContextKind> {
        // A null list from the searcher becomes an empty list.
        return searcher.getContextKinds() ?: listOf()
    }

    fun getNavArgsToDisplayInlineSearch(
        resource: LogosResource,
        currentPosition: ResourcePosition?,
        headerFooterOptions: HeaderFooterOptions?,
    ): NavigateResourcePanelArguments? {
        // Gives null when no search has produced a response or the response has no hit list.
        val hits = response?.hits ?: return null

        val resourceId = resource.resourceId ?: return null
        // The LinkedHashSet keeps hit order but drops ranges that compare equal, so several hits
        // sharing one context can yield a single range.
        val matchRangeSet: MutableSet<ContextualizedRange> = LinkedHashSet()
        val matchVisualFilterItems = mutableListOf<InlineSearchMatchItem>()

        // All offset-to-position conversions happen under the lock for this resource id, and use
        // releases it even if a conversion throws.
        SinaiLock.lock(resourceId).use {
            for (hit in hits) {
                // Hits without a context are skipped entirely, giving neither a context range nor
                // a highlight item.
                val context = hit.context ?: continue
                val offset = context.offset
                val startPosition = resource.createPositionFromIndexedOffset(
                    offset,
                    WorkState.NONE
                )
                val endPosition = resource.createPositionFromIndexedOffset(
                    offset + context.length,
                    WorkState.NONE
                )

                // A highlight item is added only when both ends of the hit's context converted to
                // positions.
                if (startPosition != null && endPosition != null) {
                    // The link string carries the context offset, not the match offset.
                    val resourceUri = "<ResourceLink ResourceId=\"$resourceId\" Offset=\"$offset\" />"
                    val range = LogosResourceTextRange(startPosition, endPosition)
                    matchRangeSet.add(
                        ContextualizedRange(
                            range,
                            hit.context?.header ?: "",
                            hit.context?.subheader ?: "",
                            resourceUri,
                            isMultipleInlineSearchHitsInARange = false
                        )
                    )

                    val hitStartPosition = resource.createPositionFromIndexedOffset(
                        hit.offset,
                        WorkState.NONE
                    )
                    val hitEndPosition = resource.createPositionFromIndexedOffset(
                        hit.offset + hit.length,
                        WorkState.NONE
                    )

                    val matchRange = LogosResourceTextRange(hitStartPosition, hitEndPosition)
                    // The hit's term id is converted to Int for the visual filter item.
                    matchVisualFilterItems.add(InlineSearchMatchItem(matchRange, hit.termId.toInt()))
                }
            }
        }

        val matchRanges: List<ContextualizedRange> = matchRangeSet.toList()

        // With a current position, picks the first range in list order whose indexed offset is at
        // or after it; for ranges at 100, 250 and 400 and a position at 260, that is the range at
        // 400.
        val currentRange = currentPosition?.let {
            matchRanges.firstOrNull { contextRange: ContextualizedRange -> contextRange.textRange.indexedOffset >= it.indexedOffset }
        }

        // Falls back to the first range's start, then to the current position itself, which may be
        // null.
        val destinationPosition =
            currentRange?.textRange?.start
                ?: matchRanges.firstOrNull()?.textRange?.start
                ?: currentPosition

        val request = ResourcePanelNavigationRequest()
        request.resource = resource
        request.position = destinationPosition
        request.inlineSearchDisplayData = InlineSearchDisplayData(matchRanges, true)
        request.inlineSearchMatches = matchVisualFilterItems

        // Search navigation is not linked to other panes and keeps history local, unlike
        // getNavArgsForCurrentPosition.
        val navArgs = ReadingPanelNavigationArguments(
            panelHistoryManager.getNextNavigationId(),
            NavigationSource.OTHER,
            PaneLinkOptions.DO_NOT_LINK,
            HistoryOptions.INCLUDE_LOCAL_ONLY
        )

        return ResourcePanelUtility.createNavigateResourcePanelArgumentsForRequest(
            navArgs,
            request,
            ResourceLocationRequirement.OPTIONAL,
            skipPositionUrl = null,
            headerFooterOptions = headerFooterOptions,
        )
    }

    /**
     * Builds navigation to a bare position with no resource or search data set on the request,
     * taking a fresh navigation id from the history manager on each call.
     */
    fun getNavArgsForCurrentPosition(
        currentPosition: ResourcePosition?,
        headerFooterOptions: HeaderFooterOptions?,
    ): NavigateResourcePanelArguments {
        val navArgs = ReadingPanelNavigationArguments(
            panelHistoryManager.getNextNavigationId(),
            NavigationSource.OTHER,
            PaneLinkOptions.LINK_ON_NAVIGATED,
            HistoryOptions.INCLUDE
        )
        val req = ResourcePanelNavigationRequest()
        req.position = currentPosition
        return ResourcePanelUtility.createNavigateResourcePanelArgumentsForRequest(
            navArgs,
            req,
            ResourceLocationRequirement.OPTIONAL,
            skipPositionUrl = null,
            headerFooterOptions = headerFooterOptions,
        )
    }
}
