/*
 * Converts search query text to the v2 query syntax through one batch call to the library search
 * API, sending the default locale's language tag. convertQuery wraps the batch call for a single
 * string. convertSearchPanelArguments rebuilds the panel arguments around the converted query.
 */
package com.solvolio.commonlogos.search.model.settings

import com.solvolio.commonlogos.search.SearchPanelArguments
import com.solvolio.commonlogos.search.model.SearchSyntaxVersion
import com.solvolio.core.utility.languageTagIgnoringExtensions
import com.solvolio.data.network.librarysearchapi.client.LibrarySearchApiClient
import com.solvolio.data.network.librarysearchapi.models.ConvertQueryBatchRequestDto
import com.solvolio.data.network.librarysearchapi.models.QuerySyntaxVersion
import java.util.Locale

class SearchSyntaxConverter(
    private val librarySearchClient: LibrarySearchApiClient,
) {

    suspend fun convertQuery(query: String?): String? {
        // A null or blank query is returned as it is, with no network request.
        if (query.isNullOrBlank()) {
            return query
        }

        val queryList = listOf(query)
        val queryBatchResult = convertQueryBatch(queryList)
        // The batch holds one query, so index 0 is its result.
        return queryBatchResult[0]
    }

    suspend fun convertQueryBatch(queryList: List<String>): List<String> {
        val queryRequest = ConvertQueryBatchRequestDto(
            queryList,
            syntaxVersion = QuerySyntaxVersion.v2,
            userLanguage = Locale.getDefault().languageTagIgnoringExtensions()
        )
        // getOrThrow passes any request failure on to the caller instead of returning the original
        // queries.
        with(librarySearchClient.convertQueryBatch(queryRequest).getOrThrow()) {
            // When an entry has a null queryString, the query at the same index is used. When
            // results is null, the whole input list is returned unchanged.
            return results?.mapIndexed { index, it ->
                it.queryString ?: queryList[index]
            } ?: queryList
        }
    }

    suspend fun convertSearchPanelArguments(args: SearchPanelArguments): SearchPanelArguments {
        val convertedQuery = convertQuery(args.querySettings.query)
        // The query is tagged CURRENT_VERSION even when it was blank and passed through unchanged.
        val convertedQuerySettings = QuerySettings(convertedQuery, SearchSyntaxVersion.CURRENT_VERSION)
        // All fields other than the query settings are copied from args.
        return SearchPanelArguments(
            convertedQuerySettings,
            args.searchKindSettings,
            args.usePreviousSearchKind,
            args.usePreviousReferenceRange,
            showCookbook = args.showCookbook,
            saveSearchMode = args.saveSearchMode
        )
    }

}
