/*
 * Runs a paged full-text query over locally downloaded resources, one resource at a time. search
 * clears the old iterator, builds a new one over catalog records limited to local download states
 * and the optional id list, then hands off to searchNext. searchNext either opens the next
 * resource or reopens the resource holding the previous result and resumes from that result's
 * start. When the page is short, it fills the rest through loadMoreResults. The iterator and
 * currentResource persist across calls, so getNextResource needs a built iterator, and it closes
 * the previously open resource before opening another.
 */
package com.solvolio.commonlogos.search.model.searcher

import android.util.Log
import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.search.ReferenceRange
import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.digitallibrary.DownloadState
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.LibraryCatalog
import com.solvolio.digitallibrary.LibraryCatalogSearchOperation
import com.solvolio.digitallibrary.Resource
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.ResourceInfoIterator
import com.solvolio.digitallibrary.ResourcePosition
import com.solvolio.digitallibrary.search.SearchResultData
import com.solvolio.digitallibrary.search.SearchResultsData
import com.solvolio.utility.asyncwork.WorkState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Performs simple offline full-text search.
 */
class OfflineBasicSearchService(
    internal val querySettings: QuerySettings,
    internal val referenceRange: ReferenceRange?,
    libraryCatalog: ILibraryCatalog
) {
    companion object {
        private val RESOURCE_FIELDS = ResourceFieldSet(
            ResourceField.RESOURCE_ID,
            ResourceField.VERSION,
            ResourceField.TITLE,
            ResourceField.CUSTOM_TITLE,
            ResourceField.AUTHORS,
            ResourceField.DOWNLOAD_STATE
        )
    }

    /**
     * Only the concrete LibraryCatalog is accepted; any other ILibraryCatalog implementation makes
     * this cast throw ClassCastException at construction.
     */
    private val libraryCatalog: LibraryCatalog = libraryCatalog as LibraryCatalog
    /**
     * Passed unchanged to the catalog's resource id filter; each search call replaces it,
     * including with null.
     */
    private var resourceIds: List<String>? = listOf()

    private var resources: ResourceInfoIterator? = null
    private var currentResource: Resource? = null

    suspend fun search(limit: Int, resourceIds: List<String>?, workState: WorkState?): SearchResultsData? {
        close()
        this.resourceIds = resourceIds
        resources = createResourceIterator(null, workState)
        // When no local resource matches the filter, the caller gets null rather than an empty
        // result set.
        if (resources!!.hasNext()) {
            return searchNext(null, limit, workState)
        }
        return null
    }

    fun close() {
        resources?.close()
        resources = null
    }

    suspend fun searchNext(
        lastResult: SearchResultData?,
        limit: Int,
        workState: WorkState?
    ): SearchResultsData {
        // Open the next or current resource, as appropriate.
        var resource: Resource?
        var startPosition: ResourcePosition? = null
        // A null lastResult starts with the iterator's next resource. Otherwise the search resumes
        // inside the resource that produced lastResult, beginning at that result's start position.
        if (lastResult == null) {
            resource = getNextResource()
        } else {
            Log.i("ResourceSearcher", "Resuming search from last result: ${lastResult.textRange.start}")
            resource = getResource(lastResult)
            startPosition = lastResult.textRange.start
        }

        // Search in the current resource from the specified position. (The searcher may be null,
        // but in that case the next resource loop below this one will fix that.)
        if (resource == null || querySettings.query == null) {
            // With no resource to search or no query, an empty page is returned and the iterator
            // is left as it is.
            return SearchResultsData()
        }
        // Lazily initialize the resource info list if needed.
        if (resources == null) {
            // This happens when resuming after close(). The new iterator is advanced past the
            // resumed resource, so later getNextResource calls continue after it instead of
            // repeating it.
            resources = createResourceIterator(resource, workState)
        }

        val resourceSearcher = resource.getResourceSearcher()
        // The search runs on the IO dispatcher. A missing searcher or null results both become an
        // empty list.
        var resourceResults = withContext(Dispatchers.IO) {
            val searchResults =
                resourceSearcher?.search(querySettings.query, false, referenceRange, startPosition, limit, workState)
            searchResults?.toList() ?: listOf()
        }

        // If the total results aren't enough, load more results.
        if (resourceResults.size < limit) {
            // Example: with limit 20 and 12 hits here, the next resource is asked for 20 - 12 = 8
            // more. Moving on also closes the resource just searched.
            resource = getNextResource()
            if (resource != null) {
                resourceResults = loadMoreResults(resource, resourceResults, limit, workState)
            }
        }

        // The offset is always 0 and the count equals the number of results in this page.
        return SearchResultsData(querySettings.query!!, 0, resourceResults.size, resourceResults)
    }

    /**
     * Because resources have no order and may have no results, this recurses until it either fills an
     * entire page or runs out of resources. Resources may have zero results.
     */
    private suspend fun loadMoreResults(
        resource: Resource?,
        resourceResults: List<SearchResultData>,
        limit: Int,
        workState: WorkState?
    ): List<SearchResultData> {
        Log.i("OfflineBasicSearchService", "Loading more results in ${resource!!.resourceId}")

        // Search.
        val resourceSearcher = resource.getResourceSearcher()
        // Later resources are searched from their contents position, not from any earlier result
        // position.
        val newResults = resourceSearcher?.run {
            withContext(Dispatchers.IO) {
                resourceSearcher.search(
                    querySettings.query,
                    false,
                    referenceRange,
                    resource.getContentsPosition(workState),
                    limit - resourceResults.size,
                    workState
                )?.toList() ?: listOf()
            }
        } ?: listOf()

        // Add more results.
        val totalResults = resourceResults + newResults

        // Load more results if needed. A resource may return an empty list, so this keeps going
        // until the results are full or the resources run out.
        return when {
            (totalResults.size < limit) && resources!!.hasNext() -> {
                // Each resource that still leaves the page short adds one more level of recursion.
                val nextResource = getNextResource()
                loadMoreResults(nextResource, totalResults, limit, workState)
            }
            else -> totalResults
        }
    }

    private fun getNextResource(): Resource? {
        if (resources == null) {
            // search() or the lazy setup in searchNext must build the iterator before this is
            // called.
            throw IllegalStateException("ResourceInfoIterator not initialized")
        }
        currentResource?.close()

        // Once the iterator is exhausted, this yields null. The previous resource is still closed,
        // so currentResource ends as null.
        currentResource = resources!!.takeIf { it.hasNext() }
            ?.run { LogosServices.getOpenResourceHelper().openResource(next().resourceId, true) }

        return currentResource
    }

    private fun getResource(data: SearchResultData?): Resource? {
        // The open resource is reused only when it matches the result's resource id. Otherwise it
        // is closed before another is opened.
        var resource: Resource? = if (data == null || currentResource?.resourceId != data.resourceId) {
            if (currentResource != null) {
                currentResource?.close()
                currentResource = null
            }
            null
        } else {
            currentResource
        }
        if (data != null && resource == null) {
            resource = LogosServices.getOpenResourceHelper().openResource(data.resourceId, true)
            currentResource = resource
            return resource
        }
        return resource
    }

    private suspend fun createResourceIterator(lastResource: Resource?, workState: WorkState?): ResourceInfoIterator {
        val searchOperationBuilder = LibraryCatalogSearchOperation.Builder()
        val searchOperation = searchOperationBuilder
            .setDownloadStates(DownloadState.getLocalSet())
            .setResourceIdFilter(resourceIds)
            .setFields(RESOURCE_FIELDS)
            .build()

        val cursor = libraryCatalog.getRecords(searchOperation)
        val resourceIterator = ResourceInfoIterator(cursor, RESOURCE_FIELDS)
        if (lastResource != null) {
            // Each record up to and including the matching one is consumed. If no record matches,
            // the iterator ends exhausted.
            while (resourceIterator.hasNext() && resourceIterator.next().resourceId != lastResource.resourceId) {
                // Continue walking through resources until reaching the last resource.
            }
        }
        return resourceIterator
    }
}
