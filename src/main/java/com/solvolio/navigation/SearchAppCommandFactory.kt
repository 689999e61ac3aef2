/*
 * Builds SearchAppCommand objects for each way a search can be started. Most methods pair a
 * QuerySettings built from the query with a search-kind setting from the injected factory, wrap
 * both in SearchPanelArguments and pass them to createFromPanelArguments, which is the only caller
 * of the two-argument constructor. The URI and parameter paths instead start from a blank command
 * made by newSearchAppCommand and let the command fill itself in. The same injected settings
 * factory is handed to every command built here.
 */
package com.solvolio.navigation

import com.solvolio.commonlogos.search.ReferenceRange
import com.solvolio.commonlogos.search.SearchPanelArguments
import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory
import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.commonlogos.search.model.settings.SearchMode
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.Resource
import com.solvolio.utility.LogosUri
import com.solvolio.utility.ParametersDictionary

class SearchAppCommandFactory(
    private val searchKindSettingsFactory: ISearchKindSettingsFactory
) : ISearchAppCommandFactory {

    /**
     * Starts from the top-Bible command with no query, then sets showCookbook through the built
     * command's panelArguments after construction.
     */
    override fun createForHelpsMenu(): SearchAppCommand =
        createForTopBible(null).also { command ->
            command.panelArguments.showCookbook = true
        }

    /**
     * Creates a blank command whose previous-button flag is false, then lets the command read its
     * own state from the URI.
     */
    fun createFromLogos4Uri(logosUri: LogosUri): SearchAppCommand =
        newSearchAppCommand().also { command ->
            command.loadFromLogos4Uri(logosUri)
        }

    override fun createFromPanelArguments(searchPanelArguments: SearchPanelArguments): SearchAppCommand =
        SearchAppCommand(searchKindSettingsFactory, searchPanelArguments)

    override fun createFromParameters(parameters: ParametersDictionary): SearchAppCommand =
        newSearchAppCommand().also { command ->
            command.load(parameters)
        }

    /**
     * Supplies no search-kind settings and sets both usePrevious flags to true, so only the query
     * and the top-Bible fallback flag come from the caller.
     */
    override fun createFromPreviousButtonValues(
        query: String?,
        useTopBibleIfBibleNotSelected: Boolean
    ): SearchAppCommand =
        createFromPanelArguments(
            SearchPanelArguments(
                querySettings = QuerySettings(query),
                usePreviousSearchKind = true,
                usePreviousReferenceRange = true,
                useTopBibleIfBibleNotSelected = useTopBibleIfBibleNotSelected
            )
        )

    override fun createForAll(query: String?, searchMode: SearchMode?): SearchAppCommand =
        createFromPanelArguments(
            SearchPanelArguments(
                querySettings = QuerySettings(query),
                searchKindSettings = searchKindSettingsFactory.newAllSettings(searchMode)
            )
        )

    /**
     * Takes a non-null query, unlike createForAll, and passes no search mode to the settings
     * factory.
     */
    fun createForAllBooks(query: String): SearchAppCommand =
        createFromPanelArguments(
            SearchPanelArguments(
                querySettings = QuerySettings(query),
                searchKindSettings = searchKindSettingsFactory.newAllBooksSettings()
            )
        )

    override fun createForFactbook(query: String?): SearchAppCommand =
        createFromPanelArguments(
            SearchPanelArguments(
                querySettings = QuerySettings(query),
                searchKindSettings = searchKindSettingsFactory.newFactbookSettings()
            )
        )

    fun createForOpenBooks(query: String): SearchAppCommand =
        createFromPanelArguments(
            SearchPanelArguments(
                querySettings = QuerySettings(query),
                searchKindSettings = searchKindSettingsFactory.newOpenBooksSettings()
            )
        )

    /**
     * Picks single-Bible settings when IResourceInfoUtility reports a Bible and single-book
     * settings otherwise; both are keyed by the resource id.
     */
    override fun createForResource(query: String?, info: IResourceInfo): SearchAppCommand =
        createFromPanelArguments(
            SearchPanelArguments(
                querySettings = QuerySettings(query),
                searchKindSettings =
                    if (IResourceInfoUtility.isBible(info))
                        searchKindSettingsFactory.newSingleBibleSettings(info.getResourceId())
                    else
                        searchKindSettingsFactory.newSingleBooksSettings(info.getResourceId())
            )
        )

    /**
     * Makes the same Bible-or-book choice through resource.isBible(); the single
     * usePreviousButtonValues flag sets both usePreviousSearchKind and usePreviousReferenceRange.
     */
    override fun createForResource(
        query: String?, resource: Resource, usePreviousButtonValues: Boolean
    ): SearchAppCommand =
        createFromPanelArguments(
            SearchPanelArguments(
                querySettings = QuerySettings(query),
                searchKindSettings =
                    if (resource.isBible())
                        searchKindSettingsFactory.newSingleBibleSettings(resource.resourceId)
                    else
                        searchKindSettingsFactory.newSingleBooksSettings(resource.resourceId),
                usePreviousSearchKind = usePreviousButtonValues,
                usePreviousReferenceRange = usePreviousButtonValues
            )
        )

    /**
     * Always uses single-Bible settings whatever the resource is, passing the range by name; a
     * null range is passed through unchanged.
     */
    fun createForResource(
        query: String?, resourceId: String, referenceRange: ReferenceRange?
    ): SearchAppCommand =
        createFromPanelArguments(
            SearchPanelArguments(
                querySettings = QuerySettings(query),
                searchKindSettings = searchKindSettingsFactory.newSingleBibleSettings(
                    resourceId,
                    referenceRange = referenceRange
                )
            )
        )

    override fun createForTopBible(query: String?): SearchAppCommand =
        createFromPanelArguments(
            SearchPanelArguments(
                querySettings = QuerySettings(query),
                searchKindSettings = searchKindSettingsFactory.newTopBibleSettings()
            )
        )

    /**
     * Only the reference-range flag follows usePreviousButtonValues; usePreviousSearchKind keeps
     * its SearchPanelArguments default.
     */
    override fun createForTopBibles(query: String?, usePreviousButtonValues: Boolean): SearchAppCommand =
        createFromPanelArguments(
            SearchPanelArguments(
                querySettings = QuerySettings(query),
                searchKindSettings = searchKindSettingsFactory.newTopBiblesSettings(),
                usePreviousReferenceRange = usePreviousButtonValues
            )
        )

    /**
     * Both shown callers rely on the default, so commands loaded from a URI or from parameters
     * start with the flag false.
     */
    private fun newSearchAppCommand(usePreviousButtonValues: Boolean = false) =
        SearchAppCommand(searchKindSettingsFactory, usePreviousButtonValues)
}
