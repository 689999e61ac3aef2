/*
 * Builds the search-kind choices (All, Bible, Books, Factbook) for a search-kind picker, where the
 * Bible and Books entries carry sub-menus of resource-list scopes. createSearchKinds picks which
 * top-level kinds appear from the product configuration and the current connectivity. For Bible
 * and Books it calls the detail builders, which run on the IO dispatcher, ask the settings
 * factory's resource-list providers for ids and emit simple or drill-down detail items. Every
 * selected flag compares the incoming SearchKindSelectionData, so the picker reopens showing the
 * current choice. Drill-down items hold lambdas that call back into the view to open selection
 * dialogs.
 */
package com.solvolio.commonlogos.search.searchkind

import android.content.Context
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.getString
import com.solvolio.commonlogos.resourcecollections.ResourceCollectionsManager
import com.solvolio.commonlogos.resourcecollections.doAnyUserCollectionsHaveBibles
import com.solvolio.commonlogos.resourcecollections.doesCollectionHaveBibles
import com.solvolio.commonlogos.resourcelistprovider.ResourceListType
import com.solvolio.commonlogos.search.model.settings.SearchKind
import com.solvolio.commonlogos.search.model.settings.SearchKindSettingsFactory
import com.solvolio.core.android.network.ConnectivityUtility
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.ResourceField
import com.solvolio.digitallibrary.ResourceFieldSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the search kind list items and their detail sub-menus.
 */
class SearchKindListItemFactory(
    private val context: Context,
    private val libraryCatalog: ILibraryCatalog,
    private val searchKindSettingsFactory: SearchKindSettingsFactory
) : ISearchKindListItemFactory {

    //region Search Result Categories' Details & Resources
    /**
     * @return The sub-menu items for the Bible search category.
     */
    private suspend fun getBibleSearchDetails(data: SearchKindSelectionData,
                                              limitBiblesToSmartSearchable: Boolean,
                                              isOnline: Boolean,
                                              view: ISearchKindView): List<ISearchListItem> {
        // Provider queries and catalog title lookups happen inside this IO block, and the block's
        // last expression, the built list, becomes the return value.
        return withContext(Dispatchers.IO) {
            val searchKind = SearchKind.BIBLE
            // This flag gates every selected flag below, so a sub-item is marked only when Bible
            // is the chosen kind and its list type also matches.
            val isBibleItemSelected = data.searchKind == searchKind

            val bibleDetailItems = mutableListOf<ISearchListItem>()

            val top1Settings = searchKindSettingsFactory.newTopBibleSettings()
            // Adds the preferred-Bible entry only when the top-Bible provider yields at least one
            // id, and only that first id's title is shown. Here getResourceIds is called with its
            // defaults, unlike the later providers, which pass !isOnline.
            top1Settings.resourceListProvider.getResourceIds().firstOrNull()?.let {
                val listType = ResourceListType.TOP
                bibleDetailItems.add(SimpleDetailItem(
                    getString(R.string.preferred_bible),
                    searchKind,
                    listType,
                    isBibleItemSelected && data.resourceListType == listType,
                    getResourcesTitle(listOf(it))
                ))
            }

            // When Bibles are limited to smart-searchable ones, the Top, Your and Open Bibles
            // entries are skipped, as is the collection entry further down.
            if (!limitBiblesToSmartSearchable) {
                val corporateMainBibles = searchKindSettingsFactory.newTopBiblesSettings()
                // Offline, onlyLocal is true so only local resources count. The Top entry needs
                // more than one id, so a provider returning a single Bible adds nothing.
                corporateMainBibles.resourceListProvider.getResourceIds(onlyLocal = !isOnline).let { corporateMainBibledResourceKeys ->
                    if (corporateMainBibledResourceKeys.size > 1) {
                        val listType = ResourceListType.TOP_10
                        bibleDetailItems.add(SimpleDetailItem(
                            getString(R.string.top_bibles),
                            searchKind,
                            listType,
                            isBibleItemSelected && data.resourceListType == listType,
                            getResourcesTitle(corporateMainBibledResourceKeys)
                        ))
                    }
                }

                val yourBibles = searchKindSettingsFactory.newAllBiblesSettings()
                // Same offline restriction, passed positionally. The Your Bibles entry appears
                // only above ten ids: ten Bibles add nothing, eleven add the entry, and it carries
                // no title subtitle.
                yourBibles.resourceListProvider.getResourceIds(!isOnline).let { yourBibleResourceKeys ->
                    if (yourBibleResourceKeys.size > 10) {
                        val listType = ResourceListType.ALL
                        bibleDetailItems.add(SimpleDetailItem(
                            getString(R.string.your_bibles),
                            searchKind,
                            listType,
                            isBibleItemSelected && data.resourceListType == listType
                        ))
                    }
                }

                val openBiblesSettings = searchKindSettingsFactory.newOpenBiblesSettings()
                val openBibleResourceKeys = openBiblesSettings.resourceListProvider.getResourceIds(onlyLocal = !isOnline)
                // The Open Bibles entry appears when any Bible is open, and its subtitle joins the
                // titles of all of them.
                if (openBibleResourceKeys.isNotEmpty()) {
                    val listType = ResourceListType.OPEN
                    bibleDetailItems.add(SimpleDetailItem(
                        getString(R.string.open_bibles),
                        searchKind,
                        listType,
                        isBibleItemSelected && data.resourceListType == listType,
                        getResourcesTitle(openBibleResourceKeys)
                    ))
                }
            }

            // The subtitle is filled only when the current selection is Bible with a SINGLE list
            // and a non-null resourceId; otherwise the drill-down shows no subtitle.
            val singleSelectedBibleTitle = if (isBibleItemSelected && data.resourceListType == ResourceListType.SINGLE) {
                (data.resourceId?.let { getResourcesTitle(listOf(it)) })
            } else {
                null
            }
            // The select-a-Bible drill-down is always added, even when limited to smart-searchable
            // Bibles, and its dialog is filtered to the Bible resource type.
            bibleDetailItems.add(DrillDownDetailItem(
                getString(R.string.search_select_a_bible),
                searchKind,
                ResourceListType.SINGLE,
                (isBibleItemSelected && data.resourceListType == ResourceListType.SINGLE),
                singleSelectedBibleTitle,
                action = {
                    view.showResourceSelectionDialog(listOf(CommonResourceType.Bible))
                }
            ))

            // If online and Bibles aren't limited to smart-searchable ones, add sub-menu options for a user's Bible collections.
            if (isOnline && !limitBiblesToSmartSearchable) {
                // The collection entry is offered only when at least one user collection contains
                // Bibles.
                val collectionsManager = ResourceCollectionsManager.getInstance()
                if (collectionsManager.doAnyUserCollectionsHaveBibles()) {
                    val collection = data.collectionId?.let { collectionsManager.getResourceCollection(it) }
                    // The name is shown only if the stored collection id still resolves to a
                    // collection with Bibles. A collection picked under Books that has no Bibles
                    // therefore gets no subtitle here.
                    val collectionName = if (collection != null && collectionsManager.doesCollectionHaveBibles(collection)) {
                        collection.getTitle()
                    } else {
                        null
                    }
                    val listType = ResourceListType.COLLECTION
                    bibleDetailItems.add(DrillDownDetailItem(
                        getString(R.string.search_collection),
                        searchKind,
                        listType,
                        (isBibleItemSelected && data.resourceListType == listType),
                        collectionName,
                        action = {
                            view.showUserCollectionSelectionDialog(searchKind, data.collectionId)
                        }
                    ))
                }
            }
            bibleDetailItems
        }
    }

    /**
     * @return The sub-menu items for the books search category.
     */
    private suspend fun getBooksSearchDetails(data: SearchKindSelectionData,
                                              isOnline: Boolean,
                                              view: ISearchKindView): List<ISearchListItem> {
        // Mirrors the Bible builder, but the Books menu has no count thresholds and no
        // smart-searchable limit.
        return withContext(Dispatchers.IO) {
            val searchKind = SearchKind.BOOKS
            val isBooksItemSelected = data.searchKind == searchKind
            val booksDetailItems = mutableListOf<ISearchListItem>()

            // Your Books is always the first sub-item and carries no subtitle.
            booksDetailItems.add(SimpleDetailItem(
                getString(R.string.your_books),
                searchKind,
                ResourceListType.ALL,
                isBooksItemSelected && data.resourceListType == ResourceListType.ALL
            ))

            val openBooksSettings = searchKindSettingsFactory.newOpenBooksSettings()
            val openBooksResourceIds = openBooksSettings.resourceListProvider.getResourceIds(onlyLocal = !isOnline)
            if (openBooksResourceIds.isNotEmpty()) {
                val listType = ResourceListType.OPEN
                booksDetailItems.add(SimpleDetailItem(
                    getString(R.string.open_books),
                    searchKind,
                    listType,
                    isBooksItemSelected && data.resourceListType == listType,
                    getResourcesTitle(openBooksResourceIds)
                ))
            }

            // As with Bibles, the subtitle appears only for a current Books plus SINGLE selection
            // that has a resourceId.
            val singleSelectedResourceTitle = if (isBooksItemSelected && data.resourceListType == ResourceListType.SINGLE) {
                data.resourceId?.let { getResourcesTitle(listOf(it)) }
            } else {
                null
            }
            // The dialog receives an empty type list, whereas the Bible menu passes the Bible
            // type.
            booksDetailItems.add(DrillDownDetailItem(
                getString(R.string.search_select_a_book),
                searchKind,
                ResourceListType.SINGLE,
                (isBooksItemSelected && data.resourceListType == ResourceListType.SINGLE),
                singleSelectedResourceTitle,
                action = {
                    view.showResourceSelectionDialog(emptyList())
                }
            ))

            // If online, add sub-menu options for a user's collections if there are any.
            if (isOnline) {
                // Unlike the Bible menu, any user collection qualifies, with no Bible check. The
                // subtitle comes from the collection whose id matches the stored one, or is null
                // when none matches.
                ResourceCollectionsManager.getInstance().userResourceCollections.let { userCollections ->
                    if (userCollections.isNotEmpty()) {
                        val selectedCollection = userCollections.firstOrNull { it.collectionId == data.collectionId }
                        val listType = ResourceListType.COLLECTION
                        booksDetailItems.add(DrillDownDetailItem(
                            getString(R.string.search_collection),
                            searchKind,
                            listType,
                            isBooksItemSelected && data.resourceListType == listType,
                            selectedCollection?.getTitle(),
                            action = {
                                view.showUserCollectionSelectionDialog(searchKind, data.collectionId)
                            }
                        ))
                    }
                }
            }
            booksDetailItems
        }
    }
    //endregion

    suspend fun createSearchKinds(
        data: SearchKindSelectionData,
        limitBiblesToSmartSearchable: Boolean,
        view: ISearchKindView
    ) : List<SearchKindItem> {
        // Study-Bible products always show Bible search; other products show it only when
        // supportsBibleSearch is true. Example: isStudyBible=false and supportsBibleSearch=false
        // hides Bible and leaves Books. isStudyBible=true shows Bible and hides Books.
        val productConfiguration = CommonLogosServices.getProductConfiguration()
        val isStudyBible = productConfiguration.isStudyBible
        val isBibleSearchUnsupported = !isStudyBible && !productConfiguration.supportsBibleSearch
        val searchItems = mutableListOf<SearchKindItem>()

        // Connectivity is checked afresh at each use, so the All, Bible, Books and Factbook parts
        // each see the state at their own call. Items are appended in that fixed order.
        if (isOnline()) {
            searchItems.add(SearchKindItem(
                getString(R.string.search_all),
                SearchKind.ALL,
                data.searchKind == SearchKind.ALL))
        }

        if (!isBibleSearchUnsupported) {
            searchItems.add(SearchKindItem(
                getString(R.string.search_bible),
                SearchKind.BIBLE,
                data.searchKind == SearchKind.BIBLE,
                details = getBibleSearchDetails(data, limitBiblesToSmartSearchable, isOnline(), view)))
        }

        if (!isStudyBible) {
            searchItems.add(SearchKindItem(
                getString(R.string.search_books),
                SearchKind.BOOKS,
                data.searchKind == SearchKind.BOOKS,
                details = getBooksSearchDetails(data, isOnline(), view)))
        }

        // Factbook, like All, needs a connection.
        if (isOnline()) {
            searchItems.add(SearchKindItem(
                getString(R.string.search_factbook),
                SearchKind.FACTBOOK,
                data.searchKind == SearchKind.FACTBOOK))
        }

        // The list is never empty: a study-Bible product always gets Bible, and any other product
        // always gets Books.
        return searchItems
    }

    /**
     * Each call queries the connection state anew; no result is cached in this class.
     */
    private fun isOnline(): Boolean {
        return ConnectivityUtility.isConnected(context)
    }

    /**
     * Asks the catalog only for the id and abbreviated-title fields, then indexes the results by
     * resource id for lookup in input order.
     */
    internal suspend fun getResourcesTitle(resourceIds: List<String>) : String {
        val lookup = withContext(Dispatchers.IO) {
            libraryCatalog.getResourceInfosForResourceIds(resourceIds, ResourceFieldSet(ResourceField.RESOURCE_ID, ResourceField.ABBREVIATED_TITLE))
        }.associateBy { it.resourceId }
        // Titles follow the input order, and ids the catalog did not return are dropped. Example:
        // ids [A, B, C] with only A and C found give "titleA titleC". An empty list gives an empty
        // string, and a repeated id repeats its title.
        return resourceIds.mapNotNull { lookup[it] }.joinToString(" ") { it.abbreviatedTitle }
    }
}
