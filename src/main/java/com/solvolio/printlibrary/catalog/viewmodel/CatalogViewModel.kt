/*
 * Searches the library catalog page by page and keeps the results, their total count and the ids
 * of resources that have changed as state flows. A new query calls getResources with
 * queryTextChanged set, which restarts at offset 0 and replaces the list. Other calls append the
 * next page after the items already loaded. A generation counter makes sure that a response
 * arriving after a newer request has started is thrown away. Adding and removing print-library
 * entries goes to ILibraryCatalog, whose listener reports changed resource ids.
 */
package com.solvolio.printlibrary.catalog.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.solvolio.data.network.librarycatalogapi.client.LibraryCatalogApiClient
import com.solvolio.data.network.librarycatalogapi.models.ListRecordsRequestDto
import com.solvolio.data.network.librarycatalogapi.models.RecordField
import com.solvolio.data.network.librarycatalogapi.models.RecordFilterDto
import com.solvolio.data.network.librarycatalogapi.models.RecordFilterField
import com.solvolio.data.network.librarycatalogapi.models.RecordSettingsDto
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.digitallibrary.LibraryCatalogUpdateListener
import com.solvolio.digitallibrary.LibraryCatalogUpdateProgress
import com.solvolio.digitallibrary.LibraryCatalogUpdateState
import com.solvolio.printlibrary.catalog.model.CatalogItem

import javax.inject.Provider

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CatalogViewModel(
    private val libraryCatalogApiClient: LibraryCatalogApiClient,
    private val libraryCatalog: ILibraryCatalog,
) : ViewModel() {

    companion object {
        /**
         * Each create call returns whatever instance the provider gives, whatever modelClass is
         * asked for, so the cast is unchecked.
         */
        fun provideFactory(viewModelProvider: Provider<CatalogViewModel>): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return viewModelProvider.get() as T
                }
            }
        }
    }

    /**
     * Set at the start of each request and cleared only by the request that is still current, so
     * pagination calls are skipped while any request is running.
     */
    private val loading = MutableStateFlow(false)

    // Incremented for each request that is sent; only the latest request may publish results.
    private var requestGeneration = 0

    // The text that was queried. This is null when no query is set.
    private val queryText = MutableStateFlow<String?>(null)

    // The catalog items that result from the search.
    private val _recordResults: MutableStateFlow<List<CatalogItem>> = MutableStateFlow(listOf())
    val recordResults: StateFlow<List<CatalogItem>> = _recordResults

    // List of resourceIds of items whose resource info was updated in the library catalog.
    private val _resourceIdsUpdated = MutableStateFlow<List<String>?>(null)
    val resourceIdsUpdated: StateFlow<List<String>?> = _resourceIdsUpdated

    private val _resultsCount = MutableStateFlow(0L)
    val resultsCount: StateFlow<Long> = _resultsCount

    /**
     * Only resource-info updates are passed on. It receives nothing until
     * setupLibraryCatalogListener has registered it.
     */
    private val libraryCatalogUpdateListener = object : LibraryCatalogUpdateListener {
        override fun onLibraryCatalogUpdated(
            kind: LibraryCatalogUpdateState,
            progress: LibraryCatalogUpdateProgress
        ) = Unit

        override fun onResourceInfoUpdated(resourceIds: List<String>) {
            _resourceIdsUpdated.value = resourceIds
        }

        override fun onResourceRemoved(resourceIds: List<String>) = Unit
    }

    /**
     * A new query skips the loading guard, so it can overtake a running page request, which is
     * then discarded by the generation check.
     */
    suspend fun getResources(queryTextChanged: Boolean = false) {
        if (!queryTextChanged && loading.value) return // Prevent concurrent pagination.
        loading.value = true
        // Taken before the suspending call so it can be compared with the counter once the
        // response arrives.
        val generation = ++requestGeneration

        val noPrintLibraryFilter = RecordFilterDto(
            field = RecordFilterField.traits,
            value = "no-print-library"
        )
        val mediaTypeFilters = listOf(
            RecordFilterDto(field = RecordFilterField.traits, value = "media-type:audio"),
            RecordFilterDto(field = RecordFilterField.traits, value = "media-type:video")
        )
        // Combined with AND below, a record must have the no-print-library trait and also either
        // the audio or the video media-type trait.
        val mediaTypeFilter = RecordFilterDto(
            orFilters = mediaTypeFilters
        )

        // totalLimit is defined to control the number of items that the API returns for us per
        // request; further pages are requested by passing the current result count as offset.
        val totalLimit = 50
        // With 100 items already loaded, the next page asks for offset 100 and limit 50.
        val offset = if (queryTextChanged) 0 else recordResults.value.size
        val listRecordsRequestDto = ListRecordsRequestDto(
            queryString = queryText.value,
            filter = RecordFilterDto(
                andFilters = listOf(
                    noPrintLibraryFilter,
                    mediaTypeFilter
                )
            ),
            limit = totalLimit,
            offset = offset,
            settings = RecordSettingsDto(
                fields = listOf(
                    RecordField.resourceId,
                    RecordField.title,
                    RecordField.authors,
                    RecordField.publishers,
                    RecordField.metadataVersion,
                    RecordField.publicationDate,
                    RecordField.traits,
                    RecordField.descriptionRichText
                ),
            ),
        )
        // A failed call becomes null. In that case the records, the count and the list all stay
        // unchanged, but loading is still cleared.
        val recordsResponse = libraryCatalogApiClient.listRecords(listRecordsRequestDto).getOrNull()
        // A newer request has started; it publishes its own results and clears the loading flag.
        if (generation != requestGeneration) return
        val records = recordsResponse?.records
        val result = if (queryTextChanged) mutableListOf() else recordResults.value.toMutableList()
        // Records without a resourceId are dropped, so a page can add fewer items than it
        // returned.
        val catalogItems = records?.mapNotNull {
            it.resourceId?.let { resourceId ->
                CatalogItem(
                    resourceId = resourceId,
                    title = it.title,
                    authors = it.authors,
                    publishers = it.publishers,
                    publicationDate = it.publicationDate,
                    metadataVersion = it.metadataVersion,
                    descriptionRichText = it.descriptionRichText,
                    traits = it.traits
                )
            }
        }?.toList()
        // The list is published only when a response arrived, so after a failed new query the
        // previous results stay visible.
        catalogItems?.let {
            result.addAll(it)
            _recordResults.value = result
        }
        val total = recordsResponse?.total
        // A missing or negative total keeps the previous count.
        if (total != null && total >= 0) {
            _resultsCount.value = total
        }
        loading.value = false
    }

    /**
     * The query is stored first because getResources reads it from queryText when building the
     * request.
     */
    suspend fun queryTextChanged(query: String?) {
        queryText.value = query
        getResources(true)
    }

    suspend fun addToPrintLibrary(resourceId: String, title: String) {
        libraryCatalog.addToPrintLibrary(null, resourceId, title)
    }

    fun removeFromPrintLibrary(resourceId: String) {
        libraryCatalog.removeFromPrintLibrary(resourceId)
    }

    fun setupLibraryCatalogListener() {
        libraryCatalog.addLibraryCatalogUpdateListener(libraryCatalogUpdateListener)
    }

    /**
     * StateFlow does not emit a value equal to its current one, so resetting to null lets an
     * identical list of ids be reported again later.
     */
    fun clearUpdatedResourceIds() {
        _resourceIdsUpdated.value = null
    }
}
