/*
 * Runs a paged store search: it queries the repository, keeps a growing list of products and
 * publishes it as a StateFlow of results with loading flags and placeholders. In init it collects
 * purchase results and in-progress SKU sets from two purchase sources. A completed purchase marks
 * the matching product owned, and a change to the in-progress set re-emits the list. Every call to
 * updateSearchResults runs under one mutex, because these collectors and the searches run at the
 * same time. The next cursor decides the flow: it is reset before a fresh search, which then
 * replaces the list, and it is needed before a page fetch, which appends.
 */
package com.solvolio.store.search

import android.os.Parcelable
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.data.network.ordersservice.IOrdersService
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.store.PurchaseAuthority
import com.solvolio.data.store.models.InAppProduct
import com.solvolio.data.store.models.StoreQuery
import com.solvolio.data.store.models.StoreResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class StoreSearchViewModel(
    private val storeRepository: LogosStoreRepository,
    private val purchaseAuthority: PurchaseAuthority,
    private val ordersService: IOrdersService
) : ViewModel() {

    companion object {
        private val TAG = StoreSearchViewModel::class.java.name
    }

    /**
     * The Boolean is the isSearch flag: true only when the list came from a fresh search rather
     * than an appended page or a status refresh.
     */
    private val _searchResults = MutableStateFlow(StoreSearchModel(emptyList(), false))
    val searchResults: StateFlow<StoreSearchModel> = _searchResults
    /**
     * Products from all pages loaded so far, kept unique by id when pages are merged.
     */
    private var products: MutableList<InAppProduct.Product> = mutableListOf()

    private val _searchError = MutableSharedFlow<StoreResult.Failure>()
    val searchError: Flow<StoreResult.Failure> = _searchError

    private val _totalProductCount = MutableStateFlow(0L)
    val totalProductCount: StateFlow<Long> = _totalProductCount
    private val _dismissKeyboardSignal = MutableSharedFlow<Unit>()
    val dismissKeyboardSignal: SharedFlow<Unit> = _dismissKeyboardSignal

    /**
     * Held here for the view to save and restore. This class never reads it.
     */
    var scrollState: Parcelable? = null

    /**
     * The last query whose search finished. Page fetches reuse it.
     */
    private var query = StoreQuery("")
    /**
     * Paging cursor from the last response. Null means the next call starts a fresh search, and it
     * also blocks fetchNextPageSearchResults.
     */
    private var next: String? = null
    private val updateResultsMutex = Mutex()

    init {
        viewModelScope.launch {
            purchaseAuthority.purchaseResult.collectLatest { result ->
                when (result) {
                    is StoreResult.Success -> markProductAsOwned(result.value)
                    else -> { /* Do nothing */ }
                }
            }
        }

        viewModelScope.launch {
            purchaseAuthority.purchasesInProgress.collectLatest {
                updateResultsMutex.withLock {
                    updateSearchResults()
                }
            }
        }

        viewModelScope.launch {
            ordersService.purchaseResult.collectLatest { (skuId, isComplete) ->
                if (isComplete) {
                    markProductAsOwned(skuId)
                }
            }
        }

        viewModelScope.launch {
            ordersService.purchasesInProgress.collectLatest {
                updateResultsMutex.withLock {
                    updateSearchResults()
                }
            }
        }
    }

    private var searchJob: Job? = null

    fun searchProducts(query: String) {
        searchProducts(this.query.copy(query = query))
    }

    fun searchProducts(query: StoreQuery) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            if (products.isEmpty()) {
                // With nothing shown yet, four placeholders appear at once. Otherwise the 300 ms
                // wait lets a newer call cancel this job before it reaches the repository.
                appendPlaceholders(4)
            } else {
                // brief pause before searching while results are already shown
                delay(300)
            }
            // Clearing the cursor makes doSearchProducts treat this as a fresh search and empty
            // the list.
            next = null
            doSearchProducts(query)
            // Stored only after the search returns, so a cancelled search keeps the previous
            // query.
            this@StoreSearchViewModel.query = query
        }
    }

    fun fetchNextPageSearchResults() {
        // doSearchProducts resets searchJob to null when it finishes, so a fetch cannot overlap a
        // running search or page.
        if (next != null && searchJob == null) {
            searchJob = viewModelScope.launch {
                appendPlaceholders(1)
                doSearchProducts(query)
            }
        }
    }

    private suspend fun doSearchProducts(query: StoreQuery) {
        val isSearch = next == null
        // Fills in only an unset limit, and writes it into the query object itself.
        if (query.limit == null) {
            query.limit = if (next == null) 15 else 30
        }
        // A failure emits an error and gives null, so the total becomes 0 and the page is empty.
        val productsModel = getOrNull(storeRepository.searchProducts(query, next))
        _totalProductCount.value = productsModel?.total ?: 0L
        // The sort is stable, so within a page the Store items come first, in their own order. For
        // example, [Other A, Store B, Other C] becomes [B, A, C].
        val sortedByPurchasedLast = productsModel?.products.orEmpty().sortedBy {
            when (it) {
                is InAppProduct.Product.Store -> 0
                else -> 1
            }
        }

        if (isSearch) products.clear()

        updateResultsMutex.withLock {
            // Rebuilding from products drops the placeholders. distinctBy keeps the first
            // occurrence, so a product repeated on a later page keeps its earlier position.
            products = (products + sortedByPurchasedLast).distinctBy { it.id }.toMutableList()
            updateSearchResults(isSearch)
        }

        // Null when there are no more pages or the request failed, which stops paging.
        next = productsModel?.next

        searchJob = null
    }

    private suspend fun markProductAsOwned(skuId: String?) {
        updateResultsMutex.withLock {
            // Matched by SKU. A SKU that is not in the list changes nothing and emits nothing.
            val index = products.indexOfFirst { it.sku == skuId }
            if (index != -1) {
                products[index] = products[index].copy(owned = true)
                updateSearchResults()
            }
        }
    }


    private suspend fun updateSearchResults(isSearch: Boolean = false) {
        // SKUs in progress from either purchase source show as loading.
        val allSkusInProgress = purchaseAuthority.purchasesInProgress.value + ordersService.purchasesInProgress.value
        val items = products.map { product ->
            StoreSearchResult.Result(product.copy(loading = allSkusInProgress.contains(product.sku)))
        }
        _searchResults.emit(StoreSearchModel(items, isSearch))
    }

    private suspend fun <T> getOrNull(result: StoreResult<T>): T? {
        return when (result) {
            is StoreResult.Success -> result.value
            is StoreResult.Failure -> {
                Log.e(TAG, "Error searching store: $result")
                _searchError.emit(result)
                null
            }

            is StoreResult.Cancelled, is StoreResult.Handled -> null
        }
    }

    private suspend fun appendPlaceholders(count: Int) {
        _searchResults.emit(
            _searchResults.value.copy(
                products = _searchResults.value.products + (0 until count).map {
                    StoreSearchResult.Placeholder(
                        if (it == count - 1 && it > 0) {
                            0.5f
                        } else {
                            1f
                        }
                    )
                }
            )
        )
    }

    fun dismissKeyboard() {
        // Launched because emit suspends. Only collectors that are active at that moment receive
        // the signal.
        viewModelScope.launch {
            _dismissKeyboardSignal.emit(Unit)
        }
    }
}
