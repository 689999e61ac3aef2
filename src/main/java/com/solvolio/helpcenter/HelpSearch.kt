/*
 * Runs a help search and maps the network-model response onto the web component's interop DTOs. A
 * result is kept only if it has a title, and its source kind is translated to the interop enum.
 * Its optional preview, resource and media parts are carried over only when their required fields
 * are present, and otherwise become null. Resource metadata entries lacking an ID or title are
 * dropped, and nextResults passes through unchanged.
 */
package com.solvolio.helpcenter

import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.webcomponent.biblestudyhelpcenter.models.HelpSearchComponentInteropRequestDto
import com.solvolio.data.webcomponent.biblestudyhelpcenter.models.HelpSearchComponentInteropResponseDto
import com.solvolio.data.webcomponent.biblestudyhelpcenter.models.HelpSearchResultDto
import com.solvolio.data.webcomponent.biblestudyhelpcenter.models.HelpSearchResultMediaDto
import com.solvolio.data.webcomponent.biblestudyhelpcenter.models.HelpSearchResultPreviewDto
import com.solvolio.data.webcomponent.biblestudyhelpcenter.models.HelpSearchResultResourceDto
import com.solvolio.data.webcomponent.biblestudyhelpcenter.models.HelpSourceKind
import com.solvolio.data.webcomponent.biblestudyhelpcenter.models.ResourceMetadataDto

/**
 * Implementation of the Help Search feature for the Bible Study web component.
 *
 * The actual search is performed by HelpSearcher. This class shapes the output of that for export
 * to the JS layer.
 */
class HelpSearch (
    librarySearchApiClient: LibrarySearchApiClient,
    productName: String
) {
    /**
     * Assigned in the init block at the end of the class from the constructor parameters.
     */
    private val searcher: HelpSearcher

    suspend fun helpSearch(request: HelpSearchComponentInteropRequestDto): HelpSearchComponentInteropResponseDto {
        // Only the request's query is used, searched with a fixed second argument of 10.
        val searchResponse = searcher.search(request.query, 10)

        val results = searchResponse.results.mapNotNull {
            // A result with no title is dropped from the list entirely.
            val title = it.title ?: return@mapNotNull null
            HelpSearchResultDto(
                sourceKind = if (it.sourceKind == com.solvolio.data.network.librarysearchapi.models.HelpSourceKind.resource) {
                    HelpSourceKind.resource
                } else {
                    HelpSourceKind.webPage
                },
                title = title,
                linkUrl = it.linkUrl,
                preview = it.preview?.richTextXml?.let { richTextXml ->
                    HelpSearchResultPreviewDto(
                        richTextXml = richTextXml
                    )
                },
                resource = it.resource?.let { resource ->
                    val resourceId = resource.resourceId
                    val resourceVersion = resource.resourceVersion
                    val offset = resource.offset
                    val length = resource.length
                    // All four location fields are required. If any is null, the result carries no
                    // resource but is still returned.
                    if (
                        resourceId == null
                        || resourceVersion == null
                        || offset == null
                        || length == null
                    ) {
                        return@let null
                    }
                    HelpSearchResultResourceDto(
                        resourceId = resourceId,
                        resourceVersion = resourceVersion,
                        offset = offset,
                        length = length
                    )
                },
                media = it.media?.let { media ->
                    val thumbnailUrl = media.thumbnailUrl
                    // Media without a thumbnail is dropped from the result, while linkUrl and
                    // needsPlayOverlay are copied as they are.
                    if (thumbnailUrl == null) {
                        return@let null
                    }
                    HelpSearchResultMediaDto(
                        thumbnailUrl = thumbnailUrl,
                        linkUrl = media.linkUrl,
                        needsPlayOverlay = media.needsPlayOverlay
                    )
                }
            )
        }

        // resourceMetadatas stays null when the search returned none.
        return HelpSearchComponentInteropResponseDto(
            results = results,
            nextResults = searchResponse.nextResults,
            resourceMetadatas = searchResponse.resourceMetadatas?.mapNotNull {
                // Entries missing either a resource ID or a title are skipped. Abbreviated title,
                // authors and license flag are copied even when null.
                val resourceId = it.resourceId ?: return@mapNotNull null
                val title = it.title ?: return@mapNotNull null
                ResourceMetadataDto(
                    resourceId = resourceId,
                    title = title,
                    abbreviatedTitle = it.abbreviatedTitle,
                    authors = it.authors,
                    isUnlicensed = it.isUnlicensed
                )
            }
        )
    }

    init {
        // This runs during construction, so searcher is set before helpSearch can be called.
        searcher = HelpSearcher(librarySearchApiClient, productName)
    }
}
