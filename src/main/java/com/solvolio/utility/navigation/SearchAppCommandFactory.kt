/*
 * Builds SearchAppCommand instances from a URI, a parameter dictionary, existing panel arguments,
 * or a query plus a search scope. The URI and dictionary routes start from a blank command and
 * load into it. Every scoped route pairs a QuerySettings with kind settings from the injected
 * settings factory and goes through createFromPanelArguments. Some routes first wrap a multi-word
 * query in double quotes.
 */
package com.solvolio.utility.navigation

import com.solvolio.commonlogos.search.ReferenceRange
import com.solvolio.commonlogos.search.SearchPanelArguments
import com.solvolio.commonlogos.search.model.settings.ISearchKindSettingsFactory
import com.solvolio.commonlogos.search.model.settings.QuerySettings
import com.solvolio.commonlogos.search.model.settings.SearchMode
import com.solvolio.core.utility.LogosUri
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.Resource

class SearchAppCommandFactory(
    private val searchKindSettingsFactory: ISearchKindSettingsFactory
) : ISearchAppCommandFactory {

    /**
     * Starts from a command built without previous button values, then lets the command parse the
     * URI itself.
     */
    override fun createFromLogos4Uri(logosUri: LogosUri): SearchAppCommand {
        val command = newSearchAppCommand()
        command.loadFromLogos4Uri(logosUri)
        return command
    }

    override fun createFromPanelArguments(searchPanelArguments: SearchPanelArguments): SearchAppCommand {
        return SearchAppCommand(searchKindSettingsFactory, searchPanelArguments)
    }

    /**
     * Same blank-then-load pattern as the URI route, but it reads from a parameter dictionary.
     */
    override fun createFromParameters(parameters: ParametersDictionary): SearchAppCommand {
        val command = newSearchAppCommand()
        command.load(parameters)
        return command
    }

    /**
     * When wrapMultiWordQueryInQuotes is true, a query such as "grace of God" is sent as one
     * quoted phrase, and a one-word query is left unchanged.
     */
    override fun createForAllBooks(
        query: String,
        searchMode: SearchMode?,
        wrapMultiWordQueryInQuotes: Boolean
    ): SearchAppCommand {
        return createFromPanelArguments(
            SearchPanelArguments(
                QuerySettings(
                    query = wrapMultiWordInQuotes(query, wrapMultiWordQueryInQuotes),
                ),
                searchKindSettings = searchKindSettingsFactory.newAllBooksSettings(
                    searchMode = searchMode
                )
            )
        )
    }

    override fun createForAll(query: String): SearchAppCommand {
        return createFromPanelArguments(
            SearchPanelArguments(
                QuerySettings(query = query),
                searchKindSettingsFactory.newAllSettings()
            )
        )
    }

    /**
     * The query may be null here, unlike in createForAll, and it goes into QuerySettings as given.
     */
    override fun createForFactbook(query: String?): SearchAppCommand {
        return createFromPanelArguments(
            SearchPanelArguments(
                QuerySettings(query = query),
                searchKindSettingsFactory.newFactbookSettings()
            )
        )
    }

    override fun createForResource(
        query: String?,
        info: IResourceInfo,
        searchMode: SearchMode?
    ): SearchAppCommand {
        return createFromPanelArguments(
            SearchPanelArguments(
                QuerySettings(query = query),
                if (IResourceInfoUtility.isBible(info)) {
                    searchKindSettingsFactory.newSingleBibleSettings(
                        resourceId = info.resourceId, searchMode = searchMode
                    )
                } else {
                    searchKindSettingsFactory.newSingleBooksSettings(
                        resourceId = info.resourceId, searchMode = searchMode
                    )
                }
            )
        )
    }

    /**
     * Makes the same scope choice as the IResourceInfo overload, but it reads isBible from the
     * Resource and can quote a multi-word query.
     */
    override fun createForResource(
        query: String?,
        resource: Resource,
        searchMode: SearchMode?,
        wrapMultiWordQueryInQuotes: Boolean
    ): SearchAppCommand {
        return createFromPanelArguments(
            SearchPanelArguments(
                QuerySettings(
                    query = wrapMultiWordInQuotes(query, wrapMultiWordQueryInQuotes)
                ),
                if (resource.isBible) {
                    searchKindSettingsFactory.newSingleBibleSettings(
                        resourceId = resource.resourceId, searchMode = searchMode
                    )
                } else {
                    searchKindSettingsFactory.newSingleBooksSettings(
                        resourceId = resource.resourceId, searchMode = searchMode
                    )
                }
            )
        )
    }

    /**
     * This overload is not an interface override. It always uses single-Bible settings whatever
     * the resource is, and it passes referenceRange on to narrow the search.
     */
    fun createForResource(
        query: String?,
        resourceId: String,
        referenceRange: ReferenceRange?,
        searchMode: SearchMode?
    ): SearchAppCommand {
        return createFromPanelArguments(
            SearchPanelArguments(
                QuerySettings(query = query),
                searchKindSettingsFactory.newSingleBibleSettings(
                    resourceId = resourceId, referenceRange = referenceRange, searchMode = searchMode
                )
            )
        )
    }

    override fun createForTopBible(query: String?, searchMode: SearchMode?): SearchAppCommand {
        return createFromPanelArguments(
            SearchPanelArguments(
                QuerySettings(query = query),
                searchKindSettingsFactory.newTopBibleSettings(
                    searchMode = searchMode
                )
            )
        )
    }

    /**
     * Builds a top-Bible search with no search mode, then changes the returned command's panel
     * arguments so the cookbook is shown.
     */
    override fun createWithDefaultSettings(): SearchAppCommand {
        val command = createForTopBible(searchMode = null)
        command.panelArguments.showCookbook = true
        return command
    }

    private fun newSearchAppCommand(usePreviousButtonValues: Boolean = false) =
        SearchAppCommand(searchKindSettingsFactory, usePreviousButtonValues)

    /**
     * Counts words by trimming, splitting on single spaces and dropping the empty pieces left by
     * runs of spaces. For example, "  hope  " counts as one word and stays as it is, while "living
     * hope" counts as two and becomes "\"living hope\"". The untrimmed query is what gets quoted.
     * A null query, or wrap set to false, returns the query unchanged.
     */
    private fun wrapMultiWordInQuotes(query: String?, wrap: Boolean): String? {
        return if (wrap && query != null) {
            if (query.trim().split(" ").filter { it.isNotEmpty() }.size > 1) {
                "\"$query\""
            } else {
                query
            }
        } else {
            query
        }
    }
}
