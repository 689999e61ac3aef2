/*
 * Runs semantic library searches through the search API client and keeps the outcome of the most
 * recent call. Each search builds a request from the shared query settings, the device language
 * and the license state. It then stores the HTTP error code, if any, and whether any hits came
 * back. So hasResults and responseCode describe only the last completed search.
 */
package com.solvolio.commonlogos.search.model.searcher

import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.data.infrastructure.Http
import com.solvolio.data.network.librarysearchapi.client.ILibrarySearchApiClient
import com.solvolio.data.network.librarysearchapi.models.AppFamily
import com.solvolio.data.network.librarysearchapi.models.ResourceMetadataSettingsDto
import com.solvolio.data.network.librarysearchapi.models.SearchKind
import com.solvolio.data.network.librarysearchapi.models.SearchRequestDto
import com.solvolio.data.network.librarysearchapi.models.SearchResponseDto
import com.solvolio.data.network.librarysearchapi.models.SearchResultSettingsDto
import com.solvolio.digitallibrary.ILicenseManager
import java.util.Locale

class SemanticSearcher(
    private val querySettings: QuerySettings,
    private val librarySearchApiClient: ILibrarySearchApiClient,
    private val licenseManager: ILicenseManager,
    productName: String,
    private val queryLanguage: String?
) : ISearcher {
    var responseCode: Int? = null
        private set

    /**
     * Read from the license manager on every request, so a change in unlock state applies to the
     * next search.
     */
    private val supportsSummarization: Boolean
        get() = licenseManager.isSummarizationToolUnlocked()

    /**
     * Only the exact string "Verbum" selects the verbum family; any other product name, including
     * other casing, falls back to logos.
     */
    private val appFamily = when (productName) {
        "Verbum" -> AppFamily.verbum
        else -> AppFamily.logos
    }
    private var hasResults = false

    suspend fun search(
        resultsLimit: Int,
        resourceIds: List<String>?,
        next: String?
    ): SearchResponseDto? {
        // Failures are read from the returned wrapper below rather than handled here.
        val response = librarySearchApiClient.search(SearchRequestDto(
            kind = SearchKind.semantic,
            queryString = querySettings.query,
            userLanguage = Locale.getDefault().language,
            resourceIds = resourceIds,
            resultSettings = SearchResultSettingsDto(
                limit = resultsLimit,
                next = next,
                null,
                null,
                false,
                null,
                true,
                true,
                true
            ),
            resourceMetadataSettings = ResourceMetadataSettingsDto(
                titleField = true,
                supportsSummarizationField = supportsSummarization,
            ),
            appFamily = appFamily,
            queryLanguage = queryLanguage
        ))
        // Holds the status of a failed HTTP call. Stays null on success or when the client returns
        // no response, which callers can tell apart from an HTTP status.
        this.responseCode = (response.exceptionOrNull() as? Http.ResponseException)?.code
        val data = response.getOrNull()
        // A missing response or summary counts as zero hits, so a failed call resets this to
        // false; for example, totalHits 3 gives true.
        hasResults = (data?.summary?.totalHits ?: 0) > 0
        return data
    }

    fun hasResults(): Boolean = hasResults
}
