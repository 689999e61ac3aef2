/*
 * Turns a resource id, version and text range into a rendered citation, and lists the citation
 * styles offered for a language, both through the library resources API. Each method builds a
 * request DTO and passes it, with the matching API method reference, to
 * NetworkUtilities.makeHttpRequest. That call's trailing lambda reads the response fields as its
 * receiver and maps them to the value returned inside the Result.
 */
package com.solvolio.data.library.citation

import com.solvolio.data.network.NetworkUtilities
import com.solvolio.data.network.libraryresourcesapi.client.LibraryResourcesApi
import com.solvolio.data.network.libraryresourcesapi.models.CitationDto
import com.solvolio.data.network.libraryresourcesapi.models.CitationIdDto
import com.solvolio.data.network.libraryresourcesapi.models.CitationSettingsDto
import com.solvolio.data.network.libraryresourcesapi.models.GetCitationFormatsRequestDto
import com.solvolio.data.network.libraryresourcesapi.models.RenderCitationBatchRequestDto
import com.solvolio.data.network.libraryresourcesapi.models.ResourceIdDto
import com.solvolio.data.network.libraryresourcesapi.models.TextRangeIdDto

/**
 * Holds no state besides the injected API client.
 */
internal class CitationRepo(
    private val libraryResourcesApi: LibraryResourcesApi
): CitationRepository {
    override suspend fun renderCitation(
        settings: CitationSettingsDto,
        resourceId: String,
        resourceVersion: String,
        indexedOffset: Int,
        indexedLength: Int
    ): Result<CitationDto> {
        // A single range is sent as a one-item batch, and the first CitationIdDto argument is left
        // null, so the range alone identifies the citation.
        val requestDto = RenderCitationBatchRequestDto(
            items = listOf(
                CitationIdDto(
                    null,
                    textRange = TextRangeIdDto(
                        resource = ResourceIdDto(
                            id = resourceId,
                            version = resourceVersion
                        ),
                        indexedOffset = indexedOffset,
                        indexedLength = indexedLength
                    )
                )
            ),
            settings = settings
        )

        // Only the first rendered citation of the batch is returned
        return NetworkUtilities.makeHttpRequest(libraryResourcesApi::renderCitationBatch, requestDto) {
            // Yields null when results is null or the list is empty.
            results?.firstOrNull()?.value
        }
    }

    override suspend fun getCitationFormats(language: String): Result<List<CitationStyle>> {
        val requestDto = GetCitationFormatsRequestDto(language = language)
        return NetworkUtilities.makeHttpRequest(libraryResourcesApi::getCitationFormats, requestDto) {
            // Items lacking a name or a title are skipped, so three items with one missing title
            // give two styles; a null items list yields null.
            items?.mapNotNull { item ->
                val (name, title) = item
                if (name == null || title == null) {
                    return@mapNotNull null
                }
                CitationStyle(name = name, title = title)
            }
        }
    }

}
