/*
 * Holds the banner state for the current library search text and fetches one store result for it.
 * setQuery trims and records the query, cancels any search in flight, and sets Hidden for blank
 * text or Loading otherwise. It does not start a request; load does that, only while the state is
 * Loading and no job is running. The result becomes Content, Hidden or RetryableFailure. Passing
 * the same query again after a failure sets Loading again, so the next load retries.
 */
package com.solvolio.commonlogos.library.resources.view

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.store.models.StoreQuery
import com.solvolio.data.store.models.StoreResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LibraryStoreBannerViewModel(private val storeRepository: LogosStoreRepository) : ViewModel() {
    companion object {
        private val TAG: String = LibraryStoreBannerViewModel::class.java.name
    }

    private val _state = MutableStateFlow<LibraryStoreBannerState>(LibraryStoreBannerState.Hidden)
    val state = _state.asStateFlow()
    private var query = ""
    private var searchJob: Job? = null

    fun setQuery(query: String) {
        val trimmed = query.trim()
        // For a repeated query the running search is kept, and only a failure is reset.
        if (this.query == trimmed) {
            if (_state.value is LibraryStoreBannerState.RetryableFailure) {
                _state.value = LibraryStoreBannerState.Loading(trimmed)
            }
            return
        }
        this.query = trimmed
        // searchJob is cleared so that load can start a search for the new query.
        searchJob?.cancel()
        searchJob = null

        _state.value = if (trimmed.isEmpty()) {
            LibraryStoreBannerState.Hidden
        } else {
            LibraryStoreBannerState.Loading(trimmed)
        }
    }

    fun load() {
        // This does nothing unless the state is Loading, and the job check stops repeated calls
        // from starting parallel requests.
        val state = state.value as? LibraryStoreBannerState.Loading ?: return
        if (searchJob != null) {
            return
        }

        val searchJob = viewModelScope.launch {
            val result = storeRepository.searchProducts(
                query = StoreQuery(
                    state.query,
                    null,
                    null,
                    true,
                    null,
                    1,
                ),
                next = null,
            )
            // The query may have changed while the request was processing.
            if (query != state.query) {
                // Returning before the reset at the end leaves searchJob alone, because it may
                // already refer to a newer search.
                return@launch
            }

            _state.value = when (result) {
                is StoreResult.Failure -> {
                    Log.e(TAG, "Error loading library store banner: $result")
                    LibraryStoreBannerState.RetryableFailure(state.query)
                }
                is StoreResult.Success -> {
                    val product = result.value.products.firstOrNull()
                    // A total of zero or an empty product list hides the banner.
                    if (result.value.total == 0L || product == null) {
                        LibraryStoreBannerState.Hidden
                    } else {
                        LibraryStoreBannerState.Content(
                            query = state.query,
                            total = result.value.total,
                            product = product
                        )
                    }
                }
                is StoreResult.Cancelled,
                is StoreResult.Handled ->
                    LibraryStoreBannerState.Hidden
            }
            // Clearing the job lets a later load, such as a retry, start a new search.
            this@LibraryStoreBannerViewModel.searchJob = null
        }
        this.searchJob = searchJob
    }
}
