/*
 * Builds factbook search requests from the shared query settings and sends them through the
 * library search client, returning the response or throwing. search pages through results with a
 * caller-supplied cursor and asks for suggestion and rich-text syntax error details. cardSearch
 * sends a single request with no cursor, applying a minimum score and asking for media thumbnails.
 * Both need a non-null query before being called.
 */
package com.solvolio.commonlogos.search.model.searcher

import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.core.utility.languageTagIgnoringExtensions
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.network.librarysearchapi.models.FactbookSearchRequestDto
import com.solvolio.data.network.librarysearchapi.models.FactbookSearchResponseDto
import com.solvolio.data.network.librarysearchapi.models.SyntaxErrorSettingsDto
import java.util.Locale

class FactbookSearcher(
    private val querySettings: QuerySettings,
    private val librarySearchApiClient: LibrarySearchApiClient,
) : ISearcher {
    /**
     * The JvmName annotation makes Java callers see the getter as hasResults() rather than
     * getHasResults(), while the setter stays private to this class.
     */
    @get:JvmName("hasResults")
    var hasResults = false
        private set

    suspend fun search(
        resultsLimit: Int,
        next: String?,
    ): FactbookSearchResponseDto {
        // checkNotNull throws IllegalStateException when no query has been set, so no request is
        // built or sent in that case.
        val query = checkNotNull(querySettings.query)
        val locale = Locale.getDefault().languageTagIgnoringExtensions()
        val syntaxErrorSettingsDto =
            SyntaxErrorSettingsDto(
                suggestionField = true,
                messageRichTextField = true,
            )
        val requestDto =
            FactbookSearchRequestDto(
                queryString = query,
                userLanguage = locale,
                limit = resultsLimit,
                syntaxErrorSettings = syntaxErrorSettingsDto,
                next = next,
                topResultsUseLibrarySearch = true,
            )
        // getOrThrow turns a failed client call into a thrown exception, so callers receive either
        // a response or an error, never a wrapped failure.
        return librarySearchApiClient.factbookSearch(requestDto).getOrThrow()
    }

    suspend fun cardSearch(resultsLimit: Int): FactbookSearchResponseDto {
        val query = checkNotNull(querySettings.query)
        val locale = Locale.getDefault().languageTagIgnoringExtensions()
        val syntaxErrorSettingsDto = SyntaxErrorSettingsDto()
        val requestDto =
            FactbookSearchRequestDto(
                queryString = query,
                userLanguage = locale,
                limit = resultsLimit,
                syntaxErrorSettings = syntaxErrorSettingsDto,
                minimumScore = 1000.0,
                topResultsIncludeMediaThumbnail = true,
                topResultsUseLibrarySearch = true,
            )
        return librarySearchApiClient.factbookSearch(requestDto).getOrThrow()
    }
}
