package com.solvolio.commonlogos.search.model.searcher

import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.core.utility.languageTagIgnoringExtensions
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.network.librarysearchapi.models.ReferenceSetSettingsDto
import com.solvolio.data.network.librarysearchapi.models.ReferenceSettingsDto
import com.solvolio.data.network.librarysearchapi.models.SearchKind
import com.solvolio.data.network.librarysearchapi.models.SearchRequestDto
import com.solvolio.data.network.librarysearchapi.models.SearchResponseDto
import com.solvolio.data.network.librarysearchapi.models.SearchResultSettingsDto

import java.util.Locale

/**
 * Used for AIBible Semantic Search.
 */
class SemanticInlineBibleSearcher(
    private val querySettings: QuerySettings,
    private val librarySearchApiClient: LibrarySearchApiClient,
) {

    suspend fun search(
        resourceId: String?,
    ): SearchResponseDto {
        // Only the display name is requested, with no ranking or next token, so each call returns
        // a single page.
        val request = SearchRequestDto(
            kind = SearchKind.aiBibleInline,
            query = querySettings.query,
            languageTag = Locale.getDefault().languageTagIgnoringExtensions(),
            resourceIds = listOf(element = resourceId),
            resultsSettings = SearchResultSettingsDto(
                referenceSets = ReferenceSetSettingsDto(
                    referenceList = ReferenceSettingsDto(
                        isResourceDisplayName = true,
                    ),
                ),
            ),
        )

        // Failures are thrown. Unlike SemanticBibleSearcher, no result state is kept.
        return librarySearchApiClient.search(requestDto = request).getOrThrow()
    }
}
