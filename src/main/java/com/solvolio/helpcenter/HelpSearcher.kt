/*
 * Builds a help search request from a query and a result limit, sends it through the library
 * search API client and returns the response. Every request carries the device's default language,
 * an app family chosen from the product name and the mobile platform, and asks for abbreviated
 * titles in the resource metadata. The searcher also records whether the latest successful
 * response held any results.
 */
package com.solvolio.helpcenter

import com.solvolio.commonlogos.search.model.searcher.ISearcher
import com.solvolio.core.utility.languageTagIgnoringExtensions
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.network.librarysearchapi.models.AppFamily
import com.solvolio.data.network.librarysearchapi.models.AppPlatform
import com.solvolio.data.network.librarysearchapi.models.HelpSearchRequestDto
import com.solvolio.data.network.librarysearchapi.models.HelpSearchResponseDto
import com.solvolio.data.network.librarysearchapi.models.HelpSearchResultSettingsDto
import com.solvolio.data.network.librarysearchapi.models.ResourceMetadataSettingsDto

import java.util.Locale

internal class HelpSearcher(val librarySearchApiClient: LibrarySearchApiClient, productName: String) : ISearcher {

    /**
     * Only the exact, case-sensitive string "Verbum" selects the verbum family; any other product
     * name falls back to logos.
     */
    private val appFamily: AppFamily = if (productName == "Verbum") AppFamily.verbum else AppFamily.logos

    /**
     * Read once at construction, so a later change to the default locale doesn't reach requests
     * made by this instance.
     */
    private val userLanguage: String = Locale.getDefault().languageTagIgnoringExtensions()

    private var hasResults = false

    suspend fun search(query: String, resultsLimit: Int): HelpSearchResponseDto {
        val request = HelpSearchRequestDto(
            queryString = query,
            userLanguage = userLanguage,
            appFamily = appFamily,
            appPlatform = AppPlatform.mobile,
            resultSettings = HelpSearchResultSettingsDto(resultsLimit),
            resourceMetadataSettings = ResourceMetadataSettingsDto(
                abbreviatedTitleField = true
            )
        )

        // A failed call throws here, before hasResults is assigned, so the flag keeps the value
        // from the previous successful search.
        val response = librarySearchApiClient.helpSearch(request).getOrThrow()
        hasResults = response.results.isNotEmpty()

        return response
    }
}
