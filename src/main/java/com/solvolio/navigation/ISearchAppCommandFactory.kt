package com.solvolio.navigation

import com.solvolio.commonlogos.search.SearchPanelArguments
import com.solvolio.commonlogos.search.model.settings.SearchMode
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.Resource
import com.solvolio.utility.ParametersDictionary

/**
 * In order to compartmentalize common search command creation functionality,
 * this interface provides methods that construct [SearchAppCommand] for
 * common use cases.
 */
interface ISearchAppCommandFactory {
    //region Creation by Use Case

    /**
     * Creates a search app command that searches everything.
     * @param query The search query
     * @param searchMode The search mode to use for the query.
     */
    fun createForAll(
        query: String?,
        searchMode: SearchMode? = null
    ): SearchAppCommand

    /**
     * Creates a search app command for the Factbook.
     * @param query The search query
     */
    fun createForFactbook(query: String?): SearchAppCommand

    /**
     * Creates a search app command for the helps menu.
     */
    fun createForHelpsMenu(): SearchAppCommand

    /**
     * Creates a search app command for the top Bible.
     * @param query The search query
     */
    fun createForTopBible(query: String? = null): SearchAppCommand

    /**
     * Creates a search app command for a specific resource.
     * @param query The search query
     * @param info The target resource
     */
    fun createForResource(query: String?, info: IResourceInfo): SearchAppCommand

    /**
     * Creates a search app command for a specific resource.
     * @param query The search query
     * @param resource The target resource
     * @param usePreviousButtonValues Whether to use the previously active search UI settings
     */
    fun createForResource(query: String?, resource: Resource, usePreviousButtonValues: Boolean): SearchAppCommand

    /**
     * Creates a search app command for the top Bibles.
     * @param query The search query
     * @param usePreviousButtonValues Whether to use the previously active search UI settings
     */
    fun createForTopBibles(query: String?, usePreviousButtonValues: Boolean = false): SearchAppCommand

    /**
     * Creates a search app command out of the previously active search UI settings.
     * @param query The search query
     * @param useTopBibleIfBibleNotSelected Whether to use the top bible if no other Bibles were selected in Search
     */
    fun createFromPreviousButtonValues(query: String?, useTopBibleIfBibleNotSelected: Boolean = false): SearchAppCommand?

    /**
     * Creates a search app command from search panel arguments.
     */
    fun createFromPanelArguments(searchPanelArguments: SearchPanelArguments): SearchAppCommand

    //endregion

    //region Creation by Type

    fun createFromParameters(parameters: ParametersDictionary): SearchAppCommand
    //endregion
}
