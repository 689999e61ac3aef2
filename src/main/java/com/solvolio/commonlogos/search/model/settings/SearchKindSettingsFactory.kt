/*
 * Builds search-kind settings objects for Bible, books, all and factbook searches from three
 * inputs: a selection record, a URI's parameters or a saved parameter dictionary. Each builder
 * method pairs a localized title read through the Android context with a resource list provider
 * from providerFactory. It passes both to the matching settings constructor, and the Bible and
 * books settings also get referenceRangeFactory. The three newSettings overloads only route their
 * input to these builders. They return null when a needed id or key is missing or not recognized.
 * A single SearchModeChecker, made at construction, is shared by every settings object this
 * factory returns.
 */
package com.solvolio.commonlogos.search.model.settings

import android.content.Context
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.resourcelistprovider.IResourceListProviderFactory
import com.solvolio.commonlogos.resourcelistprovider.ResourceListType
import com.solvolio.commonlogos.search.ReferenceRange
import com.solvolio.commonlogos.search.referencerange.IReferenceRangeFactory
import com.solvolio.commonlogos.search.searchkind.SearchKindSelectionData
import com.solvolio.core.utility.LogosUri
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.accounts.license.ILicenseManager
import com.solvolio.data.library.models.CommonResourceType

class SearchKindSettingsFactory(
    private val context: Context,
    licenseManager: ILicenseManager,
    accountsRepository: AccountsRepository,
    private val providerFactory: IResourceListProviderFactory,
    private val referenceRangeFactory: IReferenceRangeFactory,
) : ISearchKindSettingsFactory {

    /**
     * Built once from the context, license manager and accounts repository; those two constructor
     * arguments are not kept anywhere else.
     */
    private val searchModeChecker = SearchModeChecker(context, licenseManager, accountsRepository)

    /**
     * Picks a builder from the selection's kind and list type. It returns null only when
     * COLLECTION lacks collectionId or SINGLE lacks resourceId. data.searchMode reaches only the
     * top-Bible, single and books builders, plus the ALL kind; the other Bible builders are called
     * without it.
     */
    override fun newSettings(data: SearchKindSelectionData, referenceRange: ReferenceRange?): SearchKindSettings? {

        val searchKind = data.searchKind
        val resourceListType = data.resourceListType
        val searchMode = data.searchMode

        // This when has no else, so it lists every SearchKind value; adding a new value stops this
        // expression compiling until it gets a branch.
        return when (searchKind) {
            SearchKind.BIBLE -> {
                // Any list type not named here, including null, falls back to the single top
                // Bible.
                when (resourceListType) {
                    ResourceListType.TOP -> newTopBibleSettings(referenceRange, searchMode)
                    ResourceListType.TOP_10 -> newTopBiblesSettings(referenceRange)
                    ResourceListType.COLLECTION -> {
                        // This return leaves newSettings itself, not just the branch, so a
                        // collection selection with no id yields no settings at all.
                        val collectionId = data.collectionId ?: return null
                        newBibleCollectionsSettings(collectionId, referenceRange)
                    }

                    ResourceListType.OPEN -> newOpenBiblesSettings(referenceRange)
                    ResourceListType.SINGLE -> {
                        val resourceId = data.resourceId ?: return null
                        newSingleBibleSettings(resourceId, referenceRange = referenceRange, searchMode = searchMode)
                    }

                    ResourceListType.ALL -> newAllBiblesSettings()
                    else -> newTopBibleSettings(referenceRange, searchMode)
                }
            }

            SearchKind.BOOKS -> {
                // Here the fallback for unnamed or null list types is all books, and there is no
                // TOP or TOP_10 case for books.
                when (resourceListType) {
                    ResourceListType.COLLECTION -> {
                        val collectionId = data.collectionId ?: return null
                        newBooksCollectionsSettings(collectionId, referenceRange, searchMode)
                    }

                    ResourceListType.OPEN -> newOpenBooksSettings(referenceRange, searchMode)
                    ResourceListType.SINGLE -> {
                        val resourceId = data.resourceId ?: return null
                        newSingleBooksSettings(resourceId, referenceRange = referenceRange, searchMode = searchMode)
                    }

                    ResourceListType.ALL -> newAllBooksSettings(searchMode = searchMode)
                    else -> newAllBooksSettings(searchMode = searchMode)
                }
            }

            SearchKind.ALL -> newAllSettings(data.searchMode)
            SearchKind.FACTBOOK -> newFactbookSettings()
        }
    }

    /**
     * A kind of FactbookSearch, BasicSearch or Basic decides the result on its own, and the "in"
     * parameter is then never read. For example, kind=Basic gives all books in LEXICAL mode.
     */
    override fun newSettings(logosUri: LogosUri): SearchKindSettings? {
        val parameters = logosUri.parameters
        val kind = parameters["kind"]
        when (kind) {
            "FactbookSearch" -> return newFactbookSettings()
            "BasicSearch",
            "Basic" -> return newAllBooksSettings(searchMode = SearchMode.LEXICAL)
        }

        // Without an "in" value, or when "in" matches none of the forms below, the result is null.
        val query = parameters["in"] ?: return null
        var searchKind: SearchKindSettings? = null
        // split always returns at least one element, so components[0] is defined. For
        // "in=kind:TopBibles", type is "kind" and name is "TopBibles". Segments after the second
        // are not used.
        val components = query.split(':')
        val type = components[0]
        val name = components.getOrNull(1)

        // "res:<id>" builds single-resource books settings for that id, with no title or search
        // mode given.
        if (type == "res") {
            if (name != null) {
                searchKind = newSingleBooksSettings(name)
            }
        } else if (type == "kind") {
            // The name is matched case-insensitively, so "TopBibles" lowercases to "topbibles" and
            // selects the top Bibles settings. A missing name lowercases to null and matches
            // nothing.
            when (name?.lowercase()) {
                "topbible" -> searchKind = newTopBibleSettings()
                "topbibles" -> searchKind = newTopBiblesSettings()
                "allresources",
                "everything" -> searchKind = newAllBooksSettings(searchMode = SearchMode.LEXICAL)
            }
        }

        return searchKind
    }

    /**
     * Restores settings from a saved dictionary keyed by the SearchKind's value string. The cast
     * throws if that entry holds a non-string value, and a missing or unknown name gives null.
     */
    override fun newSettings(parameters: ParametersDictionary): SearchKindSettings? {
        val nameSearchKind = parameters["SearchKindName"] as String?
        return when (nameSearchKind) {
            SearchKind.ALL.value -> {
                newAllSearchKindSettings(parameters)
            }

            SearchKind.BIBLE.value -> {
                newBibleSearchKindSettings(parameters)
            }

            SearchKind.BOOKS.value -> {
                newBookSearchKindSettings(parameters)
            }

            SearchKind.FACTBOOK.value -> {
                newFactbookSettings()
            }

            else -> null
        }
    }

    /**
     * Uses the same untyped provider and label as newAllSearchKindSettings. It takes the search
     * mode directly instead of reading it from parameters.
     */
    override fun newAllSettings(searchMode: SearchMode?): AllSearchKindSettings {
        val title = context.getString(R.string.search_all)
        val allProvider = providerFactory.newAllProvider(null, context.getString(R.string.search_all))
        return AllSearchKindSettings(title, allProvider, searchModeChecker, searchMode)
    }

    /**
     * The provider is limited to CommonResourceType.Bible and labelled as the user's Bibles. The
     * search mode passed on is always null.
     */
    override fun newAllBiblesSettings(
        referenceRange: ReferenceRange?,
        viewKind: BibleSearchKindSettings.ViewKind?,
    ): BibleSearchKindSettings {
        val title = context.getString(R.string.search_bible)
        val allProvider = providerFactory.newAllProvider(CommonResourceType.Bible, context.getString(R.string.your_bibles))
        return BibleSearchKindSettings(referenceRangeFactory, title, allProvider, searchModeChecker, referenceRange, null, viewKind)
    }

    override fun newBibleCollectionsSettings(
        collectionId: String,
        referenceRange: ReferenceRange?,
        viewKind: BibleSearchKindSettings.ViewKind?,
    ): BibleSearchKindSettings {
        val title = context.getString(R.string.search_bible)
        // Unlike the books collection builder, this passes the Bible resource type to the
        // collection provider.
        val collectionProvider = providerFactory.newCollectionProvider(collectionId, CommonResourceType.Bible)
        return BibleSearchKindSettings(referenceRangeFactory, title, collectionProvider, searchModeChecker, referenceRange, null, viewKind)
    }

    override fun newOpenBiblesSettings(
        referenceRange: ReferenceRange?,
        viewKind: BibleSearchKindSettings.ViewKind?,
    ): BibleSearchKindSettings {
        val title = context.getString(R.string.search_bible)
        // The open-resources provider is limited to Bibles; the books variant passes null for the
        // type.
        val openProvider = providerFactory.newOpenProvider(CommonResourceType.Bible, context.getString(R.string.open_bibles))
        return BibleSearchKindSettings(referenceRangeFactory, title, openProvider, searchModeChecker, referenceRange, null, viewKind)
    }

    override fun newSingleBibleSettings(
        resourceId: String,
        localizedTitle: String?,
        referenceRange: ReferenceRange?,
        searchMode: SearchMode?,
        viewKind: BibleSearchKindSettings.ViewKind?,
    ): BibleSearchKindSettings {
        val title = context.getString(R.string.search_bible)
        // The single provider gets no resource type, so Bible and books single settings differ
        // only in title and settings class.
        val singleProvider = providerFactory.newSingleProvider(resourceId, localizedTitle)
        return BibleSearchKindSettings(referenceRangeFactory, title, singleProvider, searchModeChecker, referenceRange, searchMode, viewKind)
    }

    override fun newTopBibleSettings(
        referenceRange: ReferenceRange?,
        searchMode: SearchMode?,
        viewKind: BibleSearchKindSettings.ViewKind?,
    ): BibleSearchKindSettings {
        val title = context.getString(R.string.search_bible)
        // The top-Bible builder passes the caller's search mode through. The top-Bibles builder
        // below passes null.
        val topBibleProvider = providerFactory.newTopBibleProvider()
        return BibleSearchKindSettings(referenceRangeFactory, title, topBibleProvider, searchModeChecker, referenceRange, searchMode, viewKind)
    }

    override fun newTopBiblesSettings(
        referenceRange: ReferenceRange?,
        viewKind: BibleSearchKindSettings.ViewKind?,
    ): BibleSearchKindSettings {
        val title = context.getString(R.string.search_bible)
        val topBiblesProvider = providerFactory.newTopBiblesProvider()
        return BibleSearchKindSettings(referenceRangeFactory, title, topBiblesProvider, searchModeChecker, referenceRange, null, viewKind)
    }

    override fun newAllBooksSettings(
        referenceRange: ReferenceRange?,
        searchMode: SearchMode?,
        viewKind: BooksSearchKindSettings.ViewKind?,
        viewSort: BooksSearchKindSettings.ViewSort?,
    ): BooksSearchKindSettings {
        val title = context.getString(R.string.search_books)
        // Same provider call as the ALL kind, but labelled as the user's books instead of the
        // search-all text.
        val allProvider = providerFactory.newAllProvider(null, context.getString(R.string.your_books))
        return BooksSearchKindSettings(referenceRangeFactory, title, allProvider, searchModeChecker, referenceRange, searchMode, viewKind, viewSort)
    }

    override fun newBooksCollectionsSettings(
        collectionId: String,
        referenceRange: ReferenceRange?,
        searchMode: SearchMode?,
        viewKind: BooksSearchKindSettings.ViewKind?,
        viewSort: BooksSearchKindSettings.ViewSort?,
    ): BooksSearchKindSettings {
        val title = context.getString(R.string.search_books)
        // No resource type is passed here, so the collection is not limited to one type the way
        // the Bible variant is.
        val collectionProvider = providerFactory.newCollectionProvider(collectionId)
        return BooksSearchKindSettings(referenceRangeFactory, title, collectionProvider, searchModeChecker, referenceRange, searchMode, viewKind, viewSort)
    }

    override fun newOpenBooksSettings(
        referenceRange: ReferenceRange?,
        searchMode: SearchMode?,
        viewKind: BooksSearchKindSettings.ViewKind?,
        viewSort: BooksSearchKindSettings.ViewSort?,
    ): BooksSearchKindSettings {
        val title = context.getString(R.string.search_books)
        val openProvider = providerFactory.newOpenProvider(null, context.getString(R.string.open_books))
        // Null type means open resources of any type, labelled as open books.
        return BooksSearchKindSettings(referenceRangeFactory, title, openProvider, searchModeChecker, referenceRange, searchMode, viewKind, viewSort)
    }

    override fun newSingleBooksSettings(
        resourceId: String,
        localizedTitle: String?,
        referenceRange: ReferenceRange?,
        searchMode: SearchMode?,
        viewKind: BooksSearchKindSettings.ViewKind?,
        viewSort: BooksSearchKindSettings.ViewSort?,
    ): BooksSearchKindSettings {
        val title = context.getString(R.string.search_books)
        val singleProvider = providerFactory.newSingleProvider(resourceId, localizedTitle)
        // Only these books builders take a viewSort; the Bible builders take a viewKind only.
        return BooksSearchKindSettings(referenceRangeFactory, title, singleProvider, searchModeChecker, referenceRange, searchMode, viewKind, viewSort)
    }

    /**
     * Needs only the context: no provider, checker or reference range factory is involved.
     */
    override fun newFactbookSettings(): FactbookSearchKindSettings {
        return FactbookSearchKindSettings(context)
    }

    /**
     * The title and provider are fixed here; newInstance reads everything else from the saved
     * parameters.
     */
    private fun newAllSearchKindSettings(parameters: ParametersDictionary): AllSearchKindSettings {
        val title = context.getString(R.string.search_all)
        val allProvider = providerFactory.newAllProvider(null, context.getString(R.string.search_all))
        return AllSearchKindSettings.newInstance(title, allProvider, searchModeChecker, parameters)
    }

    /**
     * providerFactory itself is handed over rather than a provider, so newInstance chooses the
     * provider from the saved parameters.
     */
    private fun newBibleSearchKindSettings(parameters: ParametersDictionary): BibleSearchKindSettings {
        val title = context.getString(R.string.search_bible)
        return BibleSearchKindSettings.newInstance(providerFactory, referenceRangeFactory, title, searchModeChecker, parameters)
    }

    private fun newBookSearchKindSettings(parameters: ParametersDictionary): BooksSearchKindSettings {
        val title = context.getString(R.string.search_books)
        return BooksSearchKindSettings.newInstance(providerFactory, referenceRangeFactory, title, searchModeChecker, parameters)
    }
}
