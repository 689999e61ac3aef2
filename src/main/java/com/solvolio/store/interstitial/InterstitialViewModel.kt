/*
 * Loads an interstitial by id from the store repository, marks each included item as owned when
 * the library catalog reports its resource as openable, and exposes the result as a state flow. It
 * also watches the purchase authority: in-progress purchases toggle the subscription's loading
 * flag, and a successful purchase of the shown product fires the dismiss signal. Both watchers
 * read the current interstitial value, so progress events that arrive before data loads leave the
 * state null.
 */
package com.solvolio.store.interstitial

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.store.PurchaseAuthority
import com.solvolio.data.store.models.IncludedItemModel
import com.solvolio.data.store.models.InterstitialModel
import com.solvolio.data.store.models.InterstitialResult
import com.solvolio.data.store.models.StoreResult
import com.solvolio.digitallibrary.ILibraryCatalog
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class InterstitialViewModel @AssistedInject constructor(
    @Assisted private val interstitialId: String,
    private val storeRepository: LogosStoreRepository?,
    private val purchaseAuthority: PurchaseAuthority,
    private val libraryCatalog: ILibraryCatalog) : ViewModel() {

    /**
     * Stays null until a load succeeds with a non-null price; failures leave it unchanged.
     */
    private val _interstitialData = MutableStateFlow<InterstitialModel?>(null)
    val interstitialData: StateFlow<InterstitialModel?> = _interstitialData

    /**
     * Could not load the subscription data.
     */
    private val _error = MutableSharedFlow<InterstitialResult.Failure>()
    /**
     * No replay is configured, so a failure emitted before anything collects is not delivered
     * later.
     */
    val error: Flow<InterstitialResult.Failure> = _error

    /**
     * This event fires when this interstitial should be dismissed.
     */
    private val _dismissModalSignal = MutableSharedFlow<Unit>()
    val dismissModalSignal: SharedFlow<Unit> = _dismissModalSignal

    init {
        getSubscriptionInfo(interstitialId = interstitialId)

        viewModelScope.launch {
            // Dismisses only when the successful purchase's value equals the product id of the
            // interstitial currently loaded.
            purchaseAuthority.purchaseResult.collectLatest { result ->
                if (result is StoreResult.Success && result.value == _interstitialData.value?.productId) {
                    _dismissModalSignal.emit(Unit)
                }
            }
        }

        viewModelScope.launch {
            // The loading flag is recomputed from each new set of ids; for example, {"p1"} sets it
            // true for product "p1", and a later empty set clears it.
            purchaseAuthority.purchasesInProgress.collectLatest { productIdsInProgress ->
                val currentSubscription = _interstitialData.value
                _interstitialData.emit(currentSubscription?.copy(
                    subscription = currentSubscription.subscription.copy(
                        loading = productIdsInProgress.contains(currentSubscription.productId)
                    )
                ))
            }
        }
    }

    fun getSubscriptionInfo(interstitialId: String) {
        viewModelScope.launch {
            // A null repository yields a null result, which falls to the else branch.
            when (val interstitialResult = storeRepository?.getInterstitial(interstitialId)) {
                is InterstitialResult.Success -> if (interstitialResult.value.subscription.price != null) {
                    val productData = interstitialResult.value
                    val resourceIds = productData.subscription.resourceIds
                    val openableResourceIds = libraryCatalog.getOpenableResourceIds(resourceIds)
                    // Each item is rebuilt with its title, authors and id copied, and owned set
                    // from catalog membership.
                    val updatedProductData = productData.copy(includedItems = productData.includedItems.map { item ->
                        IncludedItemModel(
                            resourceId = item.resourceId,
                            title = item.title,
                            authors = item.authors,
                            owned = openableResourceIds.contains(item.resourceId))
                    })
                    _interstitialData.emit(updatedProductData)
                }
                is InterstitialResult.Failure -> _error.emit(interstitialResult)
                else -> { /* Do nothing */ }
            }
        }
    }

    /**
     * Lets callers supply the interstitial id while the other constructor dependencies are
     * injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(interstitialId: String): InterstitialViewModel
    }
}
