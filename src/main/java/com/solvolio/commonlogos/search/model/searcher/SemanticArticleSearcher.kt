package com.solvolio.commonlogos.search.model.searcher

import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.core.utility.languageTagIgnoringExtensions
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.network.librarysearchapi.models.AppFamily
import com.solvolio.data.network.librarysearchapi.models.ReferenceSetSettingsDto
import com.solvolio.data.network.librarysearchapi.models.ResourceMetadataSettingsDto
import com.solvolio.data.network.librarysearchapi.models.SearchKind
import com.solvolio.data.network.librarysearchapi.models.SearchRequestDto
import com.solvolio.data.network.librarysearchapi.models.SearchResponseDto
import com.solvolio.data.network.librarysearchapi.models.SearchResultOrder
import com.solvolio.data.network.librarysearchapi.models.SearchResultSettingsDto

import java.util.Locale

/**
 * hasResults only reflects the most recent successful search call.
 */
class SemanticArticleSearcher(
    private val querySettings: QuerySettings,
    private val librarySearchApiClient: LibrarySearchApiClient,
    productName: String,
    private val queryLanguage: String?
) : ISearcher {

    /**
     * This must match "Verbum" exactly, case included; every other product name maps to logos.
     */
    private val appFamily = if (productName == "Verbum") AppFamily.verbum else AppFamily.logos
    /**
     * Stays false until a search succeeds. A failed search throws before this is updated, so the
     * previous value is kept.
     */
    private var hasResults = false

    fun hasResults(): Boolean = hasResults

    /**
     * The locale is read on every call. A response without a summary counts as zero hits.
     */
    suspend fun search(
        resultsLimit: Int, resourceIds: List<String>?, next: String?
    ): SearchResponseDto = librarySearchApiClient.search(
        SearchRequestDto(
            kind = SearchKind.semantic,
            queryString = querySettings.query,
            userLanguage = Locale.getDefault().languageTagIgnoringExtensions(),
            resourceIds = resourceIds,
            includeUnlicensed = true,
            resultSettings = SearchResultSettingsDto(
                resultsLimit,
                next,
                1,
                SearchResultOrder.relevance,
                referenceSetSettings = ReferenceSetSettingsDto(true, false, false)
            ),
            resourceMetadataSettings = ResourceMetadataSettingsDto(),
            queryLanguage = queryLanguage,
            appFamily = appFamily
        )
    ).getOrThrow().apply { hasResults = (summary?.totalHits ?: 0) > 0 }
}
