package com.solvolio.utility.navigation

import com.solvolio.commonlogos.search.SearchPanelArguments
import com.solvolio.commonlogos.search.model.settings.SearchMode
import com.solvolio.core.utility.LogosUri
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.Resource

/**
 * Provides functionality for creating [SearchAppCommand] instances from different types of information.
 */
interface ISearchAppCommandFactory {

    /**
     * Creates a [SearchAppCommand] instance with default values.
     */
    fun createWithDefaultSettings(): SearchAppCommand

    /**
     * Creates a [SearchAppCommand] instance for searching the top Bible.
     * @param query The search query, or null.
     * @param searchMode The search mode.
     */
    fun createForTopBible(query: String? = null, searchMode: SearchMode? = SearchMode.LEXICAL): SearchAppCommand

    /**
     * Creates a [SearchAppCommand] instance for searching within a specific resource (book).
     * @param query The search query.
     * @param info The resource to search for the query.
     * @param searchMode The search mode.
     */
    fun createForResource(query: String?, info: IResourceInfo, searchMode: SearchMode? = SearchMode.LEXICAL): SearchAppCommand

    /**
     * Creates a [SearchAppCommand] instance for searching books in the user's library.
     * @param query The search query.
     * @param searchMode The search mode.
     * @param wrapMultiWordQueryInQuotes If true, multi-word queries without quotes will be wrapped in quotes to look
     *  for the entire expression.
     */
    fun createForAllBooks(query: String, searchMode: SearchMode? = SearchMode.LEXICAL, wrapMultiWordQueryInQuotes: Boolean = false): SearchAppCommand

    /** Creates a [SearchAppCommand] instance for factbook search. */
    fun createForFactbook(query: String?): SearchAppCommand

    /** Creates a [SearchAppCommand] instance for searching all resources in the user's library. */
    fun createForAll(query: String): SearchAppCommand

    /**
     * Creates a [SearchAppCommand] instance for searching within a specific resource (book).
     * @param query The search query.
     * @param resource The resource to search for the query.
     * @param searchMode The search mode.
     * @param wrapMultiWordQueryInQuotes If true, multi-word queries without quotes will be wrapped in quotes to look
     *  for the entire expression.
     */
    fun createForResource(query: String?, resource: Resource, searchMode: SearchMode? = SearchMode.LEXICAL, wrapMultiWordQueryInQuotes: Boolean = false): SearchAppCommand

    /** Creates a [SearchAppCommand] instance with the specified arguments. */
    fun createFromPanelArguments(searchPanelArguments: SearchPanelArguments): SearchAppCommand

    /**
     * Converts a [logos4://...] [LogosUri] to a [SearchAppCommand].
     * @param logosUri The URI to convert.
     */
    fun createFromLogos4Uri(logosUri: LogosUri): SearchAppCommand

    /**
     * Converts a [ParametersDictionary] instance to a [SearchAppCommand].
     * Any parameters that match the [SearchAppCommand] schema will be loaded into the new instance.
     * @param parameters The [ParametersDictionary] instance to convert.
     */
    fun createFromParameters(parameters: ParametersDictionary): SearchAppCommand
}
