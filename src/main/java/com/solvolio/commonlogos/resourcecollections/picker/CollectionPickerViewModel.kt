/*
 * Backs a picker for choosing a resource collection: a root page lists two system collections plus
 * drill-down entries for user collections, authors and books, and each drill-down replaces the
 * item list. State flows expose the item list, loading, drill-down level, search text and the
 * chosen collection to the UI, while the select* methods each only set the chosen collection.
 * initialize loads user collections on the IO dispatcher and builds the root page. The drill-down
 * builders compare against the collection passed to initialize to mark the current entry, and
 * navigateBack rebuilds the root from the same cached data.
 */
package com.solvolio.commonlogos.resourcecollections.picker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.commonlogos.library.resources.facet.model.FacetContext
import com.solvolio.commonlogos.library.resources.facet.model.sql.AuthorFacetSql
import com.solvolio.commonlogos.resourcecollections.ResourceCollectionInfo
import com.solvolio.commonlogos.resourcecollections.ResourceCollections
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.AuthorResourceCollectionDto
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.CustomListResourceCollectionDto
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.ResourceCollectionDto
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.ResourceCollectionKind
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.SystemCollectionKind
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.SystemResourceCollectionDto
import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.UserResourceCollectionDto
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.ResourceFieldSet
import java.text.NumberFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel for the resource collection picker.
 *
 * Manages drill-down navigation state between the root picker page,
 * the user collection list, and the author list.
 *
 * When the picker is opened, [initialize] must be called with the
 * existing resource collection.
 */
class CollectionPickerViewModel(
    private val libraryCatalog: ILibraryCatalog,
    internal val resourceCollections: ResourceCollections,
) : ViewModel() {

    /**
     * Holds the root items, user collection items or filtered author items, depending on the
     * current drill-down level.
     */
    private val _items = MutableStateFlow<List<CollectionPickerItem>>(emptyList())
    /** The currently displayed list of items. */
    val items: StateFlow<List<CollectionPickerItem>> = _items.asStateFlow()

    /**
     * Starts true so the UI shows loading before the coroutine in initialize has built the first
     * items.
     */
    private val _isLoading = MutableStateFlow(true)
    /** Whether items are being loaded. */
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Stays null until a select method runs; nothing in this class resets it.
     */
    private val _selectedCollection = MutableStateFlow<ResourceCollectionDto?>(null)
    /** The collection chosen by one of the select* methods. */
    val selectedCollection: StateFlow<ResourceCollectionDto?> = _selectedCollection.asStateFlow()

    /**
     * Set by the show methods and cleared by navigateBack; showAuthorList rechecks it to drop
     * author results that arrive after the user has left that list.
     */
    private val _drillDown = MutableStateFlow<DrillDownType?>(null)
    /** Current drill-down level, or null when at the root. */
    val drillDown: StateFlow<DrillDownType?> = _drillDown.asStateFlow()

    private val _searchQuery = MutableStateFlow("")
    /** Search query when drilling into a list, or empty string. */
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    /**
     * Assigned only after the root items are built, so a drill-down opened before initialize
     * finishes marks no entry as selected.
     */
    private var initialCollection: ResourceCollectionDto? = null
    /**
     * Cached by initialize and reused by navigateBack and buildCollectionListItems; it is empty
     * until that coroutine completes.
     */
    private var userCollections: List<ResourceCollectionInfo> = emptyList()
    /**
     * Unfiltered author list that updateSearchQuery filters from; cleared on navigateBack so the
     * next showAuthorList fetches it again.
     */
    private var allAuthorItems: List<CollectionPickerItem> = emptyList()

    /**
     * Initializes the picker with the current collection to select the corresponding item.
     * Must be called once when the picker is opened.
     */
    fun initialize(initialCollection: ResourceCollectionDto?) {
        viewModelScope.launch {
            _isLoading.value = true
            // The property read runs on the IO dispatcher rather than on the main thread.
            userCollections = withContext(Dispatchers.IO) {
                resourceCollections.userResourceCollections
            }
            // Passes the parameter because the initialCollection field has not been assigned yet
            // at this point.
            _items.value = buildPickerItems(initialCollection, userCollections)
            this@CollectionPickerViewModel.initialCollection = initialCollection
            _isLoading.value = false
        }
    }

    /**
     * Navigates to the user collection drill-down list.
     */
    fun showCollectionList() {
        // Built synchronously from the cached userCollections, without touching the loading flag
        // or the search query.
        _drillDown.value = DrillDownType.COLLECTION
        _items.value = buildCollectionListItems()
    }

    /**
     * Navigates to the author drill-down list.
     */
    fun showAuthorList() {
        // Loading and drill-down are set before launching, so the UI switches to the author page
        // right away.
        _isLoading.value = true
        _drillDown.value = DrillDownType.AUTHOR
        viewModelScope.launch {
            try {
                val authorItems = buildAuthorListItems()
                // If the user navigated back while authors were loading, the result is discarded
                // so it cannot overwrite the root items.
                if (_drillDown.value == DrillDownType.AUTHOR) {
                    allAuthorItems = authorItems
                    // Reapplies the current query so text typed while loading also filters the
                    // freshly loaded list.
                    updateSearchQuery(_searchQuery.value)
                }
            } finally {
                // Resets loading even when building the list throws or the coroutine is cancelled.
                _isLoading.value = false
            }
        }
    }

    /**
     * Updates the search query and filters the displayed author list.
     */
    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
        // Splits on single spaces and drops blank pieces, so "  smith  jo " gives ["smith", "jo"];
        // every term must occur in the name, ignoring case and order, so "John Smith" matches.
        val terms = query.split(" ").filter { it.isNotBlank() }
        val authorItems = allAuthorItems.filterIsInstance<AuthorItem>()
        // With no terms, the full cached list is shown unfiltered.
        _items.value = if (terms.isEmpty()) {
            allAuthorItems
        } else {
            authorItems.filter { item ->
                terms.all { term ->
                    item.authorName.contains(term, ignoreCase = true)
                }
            }
        }
    }

    /**
     * Navigates back from a drill-down list to the root picker page.
     * No-op if already at the root.
     */
    fun navigateBack() {
        // Does nothing at the root.
        if (_drillDown.value != null) {
            _drillDown.value = null
            allAuthorItems = emptyList()
            _searchQuery.value = ""
            _isLoading.value = false
            viewModelScope.launch {
                // buildPickerItems is a suspend function, so it runs in viewModelScope; it uses
                // the stored initialCollection, so the root marks the collection given to
                // initialize, not one chosen through a select method.
                _items.value = buildPickerItems(initialCollection, userCollections)
            }
        }
    }

    /**
     * Selects a system collection (All Books or Your Books).
     */
    fun selectSystemCollection(systemKind: SystemCollectionKind) {
        // Only the chosen value changes; the items and their isSelected flags still reflect the
        // initial collection.
        _selectedCollection.value = ResourceCollectionDto(
            kind = ResourceCollectionKind.system,
            systemCollection = SystemResourceCollectionDto(kind = systemKind)
        )
    }

    /**
     * Selects a user-created collection.
     */
    fun selectUserCollection(collectionId: String, displayTitle: String) {
        _selectedCollection.value = ResourceCollectionDto(
            kind = ResourceCollectionKind.user,
            userCollection = UserResourceCollectionDto(
                userCollectionId = collectionId,
                displayTitle = displayTitle
            )
        )
    }

    /**
     * Selects a custom list made from book resource IDs and their display titles.
     */
    fun selectBooks(resourceIds: List<String>, displayTitles: List<String>) {
        _selectedCollection.value = ResourceCollectionDto(
            kind = ResourceCollectionKind.customList,
            customListCollection = CustomListResourceCollectionDto(
                resourceIds = resourceIds,
                resourceDisplayTitles = displayTitles
            )
        )
    }

    /**
     * Selects an author collection.
     */
    fun selectAuthor(authorName: String, displayTitle: String) {
        _selectedCollection.value = ResourceCollectionDto(
            kind = ResourceCollectionKind.author,
            authorCollection = AuthorResourceCollectionDto(
                author = authorName,
                displayTitle = displayTitle
            )
        )
    }

    private suspend fun buildPickerItems(
        currentCollection: ResourceCollectionDto?,
        userCollections: List<ResourceCollectionInfo>
    ): List<CollectionPickerItem> {
        // A null currentCollection makes every flag false, because the safe call yields null and
        // never equals a kind.
        val isAllBooks = currentCollection?.kind == ResourceCollectionKind.system &&
                currentCollection.systemCollection?.kind == SystemCollectionKind.allBooks
        val isYourBooks = currentCollection?.kind == ResourceCollectionKind.system &&
                currentCollection.systemCollection?.kind == SystemCollectionKind.yourBooks
        val isUserCollection = currentCollection?.kind == ResourceCollectionKind.user
        val isCustomList = currentCollection?.kind == ResourceCollectionKind.customList
        val isAuthorCollection = currentCollection?.kind == ResourceCollectionKind.author

        // A stored display title wins; otherwise the title comes from the cached collection with
        // the same id, and it is null when no collection matches.
        val collectionTitle = if (isUserCollection) {
            currentCollection?.userCollection?.displayTitle
                ?: userCollections.find { it.collectionId == currentCollection?.userCollection?.userCollectionId }?.getTitle()
        } else {
            null
        }

        // Only the first resource id feeds the subtitle, so a custom list of ["A", "B"] is titled
        // from resource A alone.
        val booksResourceId = if (isCustomList) {
            currentCollection?.customListCollection?.resourceIds?.firstOrNull()
        } else {
            null
        }
        // Prefers the abbreviated title unless it is blank; the result is null when the catalog
        // returns no resource.
        val booksTitle = booksResourceId?.let { resourceId ->
            libraryCatalog.getResource(resourceId, ResourceFieldSet.ALL_TITLES)?.let { info ->
                info.bestAbbreviatedTitle?.takeIf { it.isNotBlank() } ?: info.bestTitle
            }
        }

        val authorTitle = if (isAuthorCollection) {
            currentCollection?.authorCollection?.displayTitle
        } else {
            null
        }

        return buildList {
            add(SystemCollectionItem(
                systemKind = SystemCollectionKind.allBooks,
                isSelected = isAllBooks
            ))
            add(SystemCollectionItem(
                systemKind = SystemCollectionKind.yourBooks,
                isSelected = isYourBooks
            ))
            // The collection entry appears only when at least one user collection exists, while
            // the author and books entries are always added, giving the order All Books, Your
            // Books, [Collections], Author, Books.
            if (userCollections.isNotEmpty()) {
                add(DrillDownItem(
                    drillDownType = DrillDownType.COLLECTION,
                    isSelected = isUserCollection,
                    selectedTitle = collectionTitle
                ))
            }
            add(DrillDownItem(
                drillDownType = DrillDownType.AUTHOR,
                isSelected = isAuthorCollection,
                selectedTitle = authorTitle
            ))
            add(DrillDownItem(
                drillDownType = DrillDownType.BOOKS,
                isSelected = isCustomList,
                selectedTitle = booksTitle
            ))
        }
    }

    private fun buildCollectionListItems(): List<CollectionPickerItem> {
        // Null unless the initial collection is a user collection, in which case no item matches.
        val selectedId = initialCollection?.userCollection?.userCollectionId
        // Collections without an id are skipped by mapNotNull.
        return userCollections.mapNotNull { info ->
            info.collectionId?.let { id ->
                UserCollectionItem(
                    collectionId = id,
                    title = info.getTitle(),
                    isSelected = id == selectedId
                )
            }
        }
    }

    private suspend fun buildAuthorListItems(): List<CollectionPickerItem> {
        val selectedAuthor = initialCollection?.authorCollection?.author
        // Empty filters and no applied facets ask for author counts across the whole library, and
        // each count becomes one AuthorItem.
        return AuthorFacetSql().getFacetCounts(
            FacetContext(
                resourceFilter = "",
                facetsAppliedList = emptyList(),
                audioOnly = false,
                facetLabelFilter = "",
                resourceTypes = emptyList()
            )
        ).map { authorFacetCount ->
            AuthorItem(
                authorName = authorFacetCount.value,
                displayTitle = "${authorFacetCount.value} (${NumberFormat.getNumberInstance().format(authorFacetCount.count)})",
                isSelected = authorFacetCount.value == selectedAuthor
            )
        }
    }
}
