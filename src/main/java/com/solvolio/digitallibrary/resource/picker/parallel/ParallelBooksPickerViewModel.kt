/*
 * Loads the books that run parallel to one resource at a given reference or headword, lets the
 * user narrow that list by text, and opens the chosen book in a workspace section. Loading runs
 * once from init through updateParallelBooks. It either asks the repository for milestones and
 * then looks those ids up in the catalog, or builds a local list from catalog resources of the
 * same common type, falling back from the online path to the local one when the online call fails.
 * The full result is kept in unfilteredParallelBooks, which filterBooks queries again, and is
 * published on parallelBooks for the UI. Milestones from the online path are kept so that openBook
 * can build its open command with the matching reference or headword.
 */
package com.solvolio.digitallibrary.resource.picker.parallel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility
import com.solvolio.core.android.network.Network
import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.infrastructure.injection.coroutines.DefaultDispatcher
import com.solvolio.data.library.LibraryRepository
import com.solvolio.data.library.models.CommonResourceType
import com.solvolio.data.library.models.Milestone
import com.solvolio.data.library.models.ParallelBooksRequest
import com.solvolio.datatypes.IBibleDataType
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.digitallibrary.DownloadState
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.IResourceInfo
import com.solvolio.digitallibrary.IResourceInfoUtility
import com.solvolio.digitallibrary.ResourceFieldSet
import com.solvolio.digitallibrary.resource.picker.ResourcePickerModel
import com.solvolio.digitallibrary.resource.picker.toResourcePickerModel
import com.solvolio.digitallibrary.resource.preferred.IPreferredResourceListManager
import com.solvolio.digitallibrary.resource.type.ResourceTypeLocalizer
import com.solvolio.digitallibrary.utility.LanguageUtilities
import com.solvolio.workspace.IWorkspaceManager

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import java.util.EnumSet
import java.util.Locale

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The assisted Factory supplies args for each instance, and every other dependency comes from
 * injection.
 */
class ParallelBooksPickerViewModel @AssistedInject constructor(
    @Assisted private val args: ParallelBooksArguments,
    private val libraryRepository: LibraryRepository,
    private val libraryCatalog: ILibraryCatalog,
    private val workspaceManager: IWorkspaceManager,
    private val resourceTypeLocalizer: ResourceTypeLocalizer,
    private val dataTypeManager: IDataTypeManager,
    private val network: Network,
    private val preferredResourceListManager: IPreferredResourceListManager,
    @DefaultDispatcher private val defaultDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Holds only the latest non-blank search. It is cancelled when a new query arrives, so an
     * older, slower search cannot overwrite a newer result.
     */
    private var filterResourcesJob: Job? = null
    /**
     * Only a successful online lookup sets this map, keyed by resource id. When the list came from
     * the local path it stays null, and openBook then uses args.reference.
     */
    private var milestones: Map<String, Milestone>? = null
    /**
     * Ten placeholder rows show while loading. updateParallelBooks later replaces them with books,
     * or showAlert replaces them with an empty list.
     */
    private val _parallelBooks = MutableStateFlow(
        ParallelBooksModel(
            books = List(10) { ResourcePickerModel.Placeholder }
        )
    )
    val parallelBooks: StateFlow<ParallelBooksModel> = _parallelBooks

    /*
        Keep the full list of parallel books resources. Filtering is applied against
        [unfilteredParallelBooks] to produce [parallelBooks].
     */
    private var unfilteredParallelBooks = listOf<ResourcePickerModel.Resource>()

    /**
     * This flow has no replay, so a tracking event emitted before anything collects it is dropped.
     */
    private val _trackingInformation = MutableSharedFlow<ParallelBooksTracking>()
    // Tracking information about the loaded parallel books
    val trackingInformation: Flow<ParallelBooksTracking> = _trackingInformation

    /**
     * openBook sets this only for a resource that is not already selected.
     */
    private val _chosenBook = MutableStateFlow<ResourcePickerModel.Resource?>(null)
    // Updated after the user selects a new book to open
    val chosenBook: StateFlow<ResourcePickerModel.Resource?> = _chosenBook

    // [StringRes] for the header text depending on the resource type of the base resource.
    private val _resourceTypeStringRes = MutableStateFlow<Int?>(null)
    val resourceTypeStringRes: StateFlow<Int?> = _resourceTypeStringRes

    // When the selected book is far enough down the list, we'll expand the bottom sheet. We do this by emitting on this flow.
    private val _expandSheetSignal = MutableSharedFlow<Unit>()
    /**
     * This flow has no replay either, so a signal emitted before the UI collects it is lost.
     */
    val expandSheetSignal: Flow<Unit> = _expandSheetSignal

    // Used to display the title in the header.
    private val _title = MutableStateFlow<String?>(null)
    val title: StateFlow<String?> = _title

    // The filter action button should only be shown when there are enough resources shown.
    private val _canFilterResources = MutableStateFlow(false)
    val canFilterResources: StateFlow<Boolean> = _canFilterResources

    // When certain error cases occur, an alert will be emitted.
    private val _alert = MutableStateFlow<ParallelBooksAlert?>(null)
    /**
     * As a StateFlow, the last alert stays readable by new collectors. The OFFLINE alert from the
     * local path can later be overwritten by showAlert.
     */
    val alert: StateFlow<ParallelBooksAlert?> = _alert

    init {
        // Loading runs once per instance and is cancelled with viewModelScope when the view model
        // is cleared.
        viewModelScope.launch {
            updateParallelBooks()
        }
    }

    /**
     * When the user taps a list item we'll open that resource.
     * @param resource is the tapped list item.
     */
    fun openBook(resource: ResourcePickerModel.Resource) {
        val resourceGuid = resource.resourceId
        val milestone = milestones?.get(resource.resourceId)
        // Tapping the already selected row, normally the active resource, builds no command and
        // leaves chosenBook unchanged.
        if (resource.isSelected) {
            return
        } else {
            var commandString: ParametersDictionary?
            if (milestone == null) {
                commandString =
                    ResourcePanelUtility.createLogos4AppCommand(
                        resourceGuid,
                        null,
                        args.reference
                    )
            } else {
                val reference = (milestone as? Milestone.Reference)?.reference
                commandString = ResourcePanelUtility.createLogos4AppCommand(
                    resourceGuid,
                    null,
                    reference
                )
            }
            // Both branches above assign commandString, which is why the non-null assertion holds.
            when (milestone) {
                is Milestone.Headword -> {
                    commandString!!.put("hw", milestone.headword)
                }

                else -> {}
            }

            // Without a workspace section id no section is replaced, but chosenBook is still
            // updated.
            args.workspaceSectionId?.let {
                workspaceManager.replaceWorksheetSection(
                    worksheetSectionId = it,
                    settings = commandString.toString()
                )
            }

            viewModelScope.launch {
                _chosenBook.value = resource
            }
        }
    }

    /**
     * Filters the full set of parallel books using the passed in [query] and updates [_parallelBooks].
     */
    fun filterBooks(query: String) {
        // Before loading finishes, or after an alert, the full list is empty, so queries are
        // ignored and the current rows stay.
        if (unfilteredParallelBooks.isEmpty()) {
            return
        }
        filterResourcesJob?.cancel()
        filterResourcesJob = null

        // A blank query restores the full list without a catalog call. No scrollToIndex is set
        // here, so the list does not jump to the selected row.
        if (query.isBlank()) {
            _parallelBooks.value =
                ParallelBooksModel(
                    books = unfilteredParallelBooks.toList()
                )
            return
        }
        // A non-blank query asks the catalog again, limited to the ids in the full list and
        // filtered by the text. Order and selection therefore come from getResources, not from the
        // unfiltered order.
        filterResourcesJob = viewModelScope.launch {
            val guids = unfilteredParallelBooks.map { it.resourceId }
            _parallelBooks.value =
                ParallelBooksModel(
                    books = getResources(guids, query)
                )
        }
    }

    /**
     * Update [_parallelBooks] with a list of parallel books. If online attempts to get a list of parallel books using [args]
     * and matches them against the library catalog. If offline returns the list of intersecting resources from local.
     */
    private suspend fun updateParallelBooks() = coroutineScope {
        // The reference is resolved on defaultDispatcher while the active resource is fetched. It
        // is null when args has no reference.
        val referenceDeferred = async(defaultDispatcher) {
            args.reference?.let {
                dataTypeManager.tryLoadReference(it)
            }
        }

        val activeDeferred = libraryCatalog.getResource(
            resourceId = args.resourceId,
            fields = ResourceFieldSet.ALL_FIELDS,
        )

        val activeResource = activeDeferred
        // If the active resource cannot be found, loading ends with an error alert and the header
        // falls back to args.title.
        if (activeResource == null) {
            _title.value = args.title
            showAlert(ParallelBooksAlert.ERROR)
            return@coroutineScope
        } else {
            _resourceTypeStringRes.value =
                resourceTypeLocalizer.getLocalizedStringRes(activeResource.type)
        }

        val reference: IDataTypeReference? = referenceDeferred.await()

        // The online path is taken when onlineOnly is set, or when Bibles are not required and the
        // reference is not a Bible reference (a null reference counts as not a Bible). For
        // example, a Bible reference with onlineOnly false goes straight to the local list at the
        // else branch.
        val books = if (args.onlineOnly || (!args.biblesOnly && reference?.dataType !is IBibleDataType)) {
            if (network.isConnected()) {
                val onlineBooks = getOnlineParallelBooks(activeResource)
                // Null means the repository call failed. An empty list is a success and is used as
                // it is.
                if (onlineBooks == null) {
                    _title.value = args.title
                    // Falling back to local needs either a reference or biblesOnly. An empty local
                    // result is shown as an error, not as an empty list.
                    if (reference != null || args.biblesOnly) {
                        val localBooks = getLocalParallelBooks(activeResource, reference)
                        if (localBooks.isEmpty()) {
                            showAlert(ParallelBooksAlert.ERROR)
                            return@coroutineScope
                        } else {
                            localBooks
                        }
                    } else {
                        showAlert(ParallelBooksAlert.ERROR)
                        return@coroutineScope
                    }
                } else {
                    onlineBooks
                }
            } else {
                // Offline, the local list is built without reference filtering when Bibles are
                // required or a headword exists. With neither and no reference, there is nothing
                // to match, so an error is shown.
                if (reference != null) {
                    getLocalParallelBooks(activeResource, reference)
                } else if (args.biblesOnly) {
                    getLocalParallelBooks(activeResource, null)
                } else if (args.headword != null) {
                    getLocalParallelBooks(activeResource, null)
                } else {
                    _title.value = args.title
                    showAlert(ParallelBooksAlert.ERROR)
                    return@coroutineScope
                }
            }
        } else {
            getLocalParallelBooks(activeResource, reference)
        }

        unfilteredParallelBooks = books
        // The count subtracts one, so a list with only the active resource reports 0 and an empty
        // list reports -1.
        _trackingInformation.emit(
            ParallelBooksTracking(
                unfilteredBooksCount = unfilteredParallelBooks.size - 1,
                resourceType = activeResource.type
            )
        )

        // A size of one or less means at most the active resource was found.
        if (args.showsEmptyMessage && unfilteredParallelBooks.size <= 1) {
            showAlert(ParallelBooksAlert.EMPTY)
        } else {
            // The index is -1 when no row is selected.
            val selectedIndex = unfilteredParallelBooks.indexOfFirst { it.isSelected }
            // The scroll target is one row above the selection and becomes null below 1. For
            // example, selection 5 scrolls to 4, while selection 1 or 0, or no selection, gives no
            // scroll.
            _parallelBooks.value = ParallelBooksModel(
                books = unfilteredParallelBooks,
                scrollToIndex = (selectedIndex - 1).takeIf { it >= 1 }
            )
            // Filtering is offered only when there are at least nine rows.
            _canFilterResources.value = unfilteredParallelBooks.size >= 9
            // For example, with 10 books and selection 6, 6 is at least 4 and 10 - 6 = 4 is at
            // most 6, so the sheet expands.
            if (shouldExpandSheetForScroll(unfilteredParallelBooks.size, selectedIndex)) {
                _expandSheetSignal.emit(Unit)
            }
        }
    }

    /**
     * Clears the rows and hides filtering along with setting the alert. Callers set the title
     * themselves.
     */
    private fun showAlert(alert: ParallelBooksAlert) {
        _parallelBooks.value = ParallelBooksModel(
            books = emptyList()
        )
        _alert.value = alert
        _canFilterResources.value = false
    }

    /**
     * With 20 books and selection 10, 20 - 10 = 10 is over 6, so the sheet does not expand. A
     * selection of -1 always fails the first check.
     */
    private fun shouldExpandSheetForScroll(booksCount: Int, selectedIndex: Int): Boolean {
        // Expand when the selected book is past the first few items and within 6 items of the end.
        return selectedIndex >= 4 && booksCount - selectedIndex <= 6
    }

    // region Local Flow
    /**
     * If only bibles are requested or the reference is a bible reference it gets a prioritized list of bibles,
     * otherwise it gets the resources with the same type as the active resource.
     * @param activeResource is used to give the caller a selected item and to get the resource type.
     * @param reference is an optional reference used to filter out resources that don't contain this reference.
     */
    private suspend fun getLocalParallelBooks(
        activeResource: IResourceInfo,
        reference: IDataTypeReference?
    ): List<ResourcePickerModel.Resource> = coroutineScope {
        _title.value = args.title

        // If the active resource has no common type, the result is an empty list, which callers
        // treat as an error or an empty result.
        val resourceType = if (args.biblesOnly) {
            CommonResourceType.Bible
        } else {
            val commonType =
                IResourceInfoUtility.getCommonResourceType(activeResource) ?: return@coroutineScope emptyList()
            commonType
        }

        // The preferred order is fetched at the same time as the catalog query below.
        val preferredResourcesDeferred = async {
            preferredResourceListManager.getPrioritizedResources(resourceType)
        }

        // Bibles come from the catalog's Bible-prioritized list boosted toward the default locale.
        // Any other type uses every resource of that type.
        val parallelResources =
            if (args.biblesOnly || reference?.dataType is IBibleDataType) {
                libraryCatalog.getBiblePrioritizedResourcesOfType(
                    fields = ResourceFieldSet.ALL_FIELDS,
                    type = resourceType,
                    boostedLocale = Locale.getDefault()
                )
            } else {
                libraryCatalog.getInfoForResourcesWithType(
                    resourceType = resourceType,
                    fields = ResourceFieldSet.ALL_FIELDS,
                )
            }.filter { resource ->
                val isMatchingReference = reference?.let { referenceToCompare ->
                    resource.getReferenceSupersets(dataTypeManager).any { resourcesReference ->
                        referenceToCompare.intersectsWithConversion(resourcesReference)
                    }
                } ?: true
                // A null reference makes this true, so every resource passes. Otherwise a resource
                // passes if any of its reference supersets intersects the requested reference
                // after conversion.
                isMatchingReference
            }

        // When ids repeat, associateBy keeps the last resource for each id.
        val parallelResourcesById = parallelResources.associateBy { it.resourceId }

        val preferredResources = preferredResourcesDeferred.await()

        // Offline with some resources not local, an OFFLINE alert is raised but the rows are still
        // returned, unlike showAlert.
        if (!network.isConnected() && parallelResources.isNotEmpty() && parallelResources.any { value -> !value.downloadState.isLocal }) {
            _alert.emit(ParallelBooksAlert.OFFLINE)
        }

        // Preferred ids come first in preferred order, and ids outside the parallel set are
        // dropped. distinctBy keeps the first copy, so the preferred position wins. For example,
        // preferred [B] and parallel [A, B, C] gives [B, A, C], and if A is in a foreign,
        // non-original language the stable sort makes it [B, C, A].
        preferredResources.orEmpty()
            .mapNotNull { parallelResourcesById[it] }
            .plus(parallelResources)
            .distinctBy { it.resourceId }
            .sortedBy {
                // False sorts before true, so resources in the default language or an original
                // language stay ahead.
                it.language != Locale.getDefault().language && !LanguageUtilities.isOriginalLanguage(it.language)
            }
            .sortForOffline()
            .map { it.toResourcePickerModel(args.resourceId, network.isConnected() || it.downloadState.isLocal) }
    }

    /**
     * If network state is offline and there are resources that aren't local then reorder the list so the local
     * resources show up at the top.
     */
    private fun List<IResourceInfo>.sortForOffline(): List<IResourceInfo> {
        // Online, the order is left unchanged.
        if (network.isConnected()) {
            return this
        }

        // The stable sort moves local resources to the front and keeps the earlier order within
        // each group.
        return this.sortedBy { !it.downloadState.isLocal }
    }
    // endregion

    // region Online Flow
    private suspend fun getOnlineParallelBooks(activeResource: IResourceInfo): List<ResourcePickerModel.Resource>? {
        // The request uses an explicit headword with its language, otherwise the first milestone
        // at the indexed location, otherwise args.reference. With none of these the result is an
        // empty list, not null, so the caller does not fall back to local.
        val request: ParallelBooksRequest

        val headword = args.headword
        val headwordLanguage = args.headwordLanguage

        // A headword without a language takes the milestone route instead.
        if (headword != null && headwordLanguage != null) {
            _title.value = args.title
            request = ParallelBooksRequest.Headword(
                resourceType = activeResource.type,
                headword = headword,
                headwordLanguage = headwordLanguage
            )
        } else {
            val firstMilestone = getFirstMilestone()
            // The header prefers the milestone label over args.title.
            _title.value = firstMilestone?.label ?: args.title

            when (firstMilestone) {
                is Milestone.Headword -> {
                    request = ParallelBooksRequest.Headword(
                        resourceType = activeResource.type,
                        headword = firstMilestone.headword,
                        headwordLanguage = firstMilestone.headwordLanguage
                    )
                }

                is Milestone.Reference -> {
                    request = ParallelBooksRequest.Reference(
                        resourceType = activeResource.type,
                        reference = firstMilestone.reference
                    )
                }

                else -> {
                    val reference = args.reference
                    if (reference == null) {
                        return emptyList()
                    } else {
                        request = ParallelBooksRequest.Reference(
                            resourceType = activeResource.type,
                            reference = reference
                        )
                    }
                }
            }
        }

        // On success the milestones are stored and their ids are looked up in the catalog. On
        // failure getOrNull yields null.
        return libraryRepository.getParallelBooks(
            request = request,
            allowFallback = args.allowFallback,
        ).map { milestones ->
            val guids = milestones.map { it.resourceId }
            // Here this.milestones is the property, since the lambda parameter shadows the name.
            this.milestones = milestones.associateBy { it.resourceId }
            getResources(guids)
        }.getOrNull()
    }


    private suspend fun getFirstMilestone(): Milestone? {
        val version = args.resourceVersion
        val startingOffset = args.indexedOffset
        // Without both a version and an offset there is no location to query, so there is no
        // milestone.
        if (version == null || startingOffset == null) {
            return null
        }
        // The length defaults to 1000 when args has none. Only the first milestone returned is
        // used, and a failed call gives null, the same as finding none.
        var requestedCount = args.indexedLength ?: 1000
        return libraryRepository.getIntersectingMilestones(
            resourceId = args.resourceId,
            resourceVersion = version,
            indexedOffset = startingOffset,
            indexedLength = requestedCount,
            limit = 1000,
            next = null
        ).getOrNull()
            ?.firstOrNull()
    }

    /**
     * Convert a list of guids into a list of [ResourcePickerModel]. Take a list of [guids] to match up with resources.
     * @return list of matching resources converted into [ResourcePickerModel]s.
     */
    private suspend fun getResources(
        guids: List<String>,
        searchString: String? = null
    ): List<ResourcePickerModel.Resource> {
        // An empty id list skips the catalog call.
        if (guids.isEmpty()) {
            return emptyList()
        }

        // Every download state is included, so resources that are not downloaded still appear,
        // limited to downloadable ones.
        val downloadStates = EnumSet.allOf(DownloadState::class.java)

        val resources = libraryCatalog.getResources(
            downloadStates = downloadStates,
            downloadableOnly = true,
            filter = searchString,
            resourceIdFilter = guids,
            fields = ResourceFieldSet.ALL_FIELDS,
        )

        // The row matching args.resourceId is marked selected. The order is what the catalog
        // returns, because guids' order is not reapplied here.
        return resources.map { resource ->
            resource.toResourcePickerModel(
                selectedResourceId = args.resourceId,
            )
        }
    }
    // endregion

    companion object

    /**
     * create passes the per-screen arguments that injection cannot supply.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            args: ParallelBooksArguments
        ): ParallelBooksPickerViewModel
    }
}
