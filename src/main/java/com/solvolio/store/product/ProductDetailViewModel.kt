/*
 * Holds the state of one store product's detail screen and keeps it in step with purchases.
 * setProduct publishes the product, then starts coroutines: one loads content sections and
 * collection ownership before it listens for store purchase results, and the others follow
 * in-progress purchases and order results. Every change to the product flow goes through one
 * mutex. All three flows stay null until their data arrives.
 */
package com.solvolio.store.product

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.data.network.ordersservice.IOrdersService
import com.solvolio.data.store.LogosStoreRepository
import com.solvolio.data.store.PurchaseAuthority
import com.solvolio.data.store.models.InAppProduct
import com.solvolio.data.store.models.ProductContentSection
import com.solvolio.data.store.models.ProductPartialOwnership
import com.solvolio.data.store.models.ProductsResult
import com.solvolio.data.store.models.StoreResult
import com.solvolio.digitallibrary.ILibraryCatalog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ProductDetailViewModel(
    private val productRepository: LogosStoreRepository?,
    private val purchaseAuthority: PurchaseAuthority,
    private val libraryCatalog: ILibraryCatalog,
    private val ordersService: IOrdersService
) : ViewModel() {

    private val _product = MutableStateFlow<InAppProduct.Product?>(null)
    val product: StateFlow<InAppProduct.Product?> = _product

    private val _contentSections = MutableStateFlow<List<ProductContentSection>?>(null)
    val contentSections: StateFlow<List<ProductContentSection>?> = _contentSections

    private val _partialOwnership = MutableStateFlow<ProductPartialOwnership?>(null)
    val partialOwnership: StateFlow<ProductPartialOwnership?> = _partialOwnership

    /**
     * Guards each read-copy-write of _product; without it two collectors could read the same value
     * and one copy would drop the other's change.
     */
    private val updateProductMutex = Mutex()

    fun setProduct(product: InAppProduct.Product) {
        _product.value = product

        // Purchase results are collected only after the product details and ownership are loaded.
        viewModelScope.launch {
            // These steps run in order inside one coroutine, so purchase results are not observed
            // until both suspending loads finish.
            getProductInfo(product.id)
            computeCollectionOwnership(product.resourceIds)
            purchaseAuthority.purchaseResult.collectLatest { purchaseResult ->
                if (purchaseResult is StoreResult.Success) {
                    updateProductMutex.withLock {
                        markProductAsOwned(skuId = purchaseResult.value)
                    }
                }
            }
        }

        viewModelScope.launch {
            purchaseAuthority.purchasesInProgress.collectLatest { purchases ->
                updateProductMutex.withLock {
                    // Loading is true only while this product's sku is in the in-progress set;
                    // this collector and the one on ordersService each set it, so the latest
                    // emission from either decides.
                    _product.value = _product.value?.copy(loading = purchases.contains(product.sku))
                }
            }
        }

        viewModelScope.launch {
            ordersService.purchaseResult.collectLatest { (purchaseKey, requestInProgress) ->
                if (!requestInProgress) return@collectLatest
                updateProductMutex.withLock {
                    markProductAsOwned(skuId = purchaseKey)
                }
            }
        }
        viewModelScope.launch {
            ordersService.purchasesInProgress.collectLatest { purchases ->
                updateProductMutex.withLock {
                    _product.value = _product.value?.copy(loading = purchases.contains(product.sku))
                }
            }
        }
    }

    private suspend fun getProductInfo(productId: String) {
        val productListResult = productRepository?.getProductDetails(productId) // fetch product details by productId
        // A null repository or any non-success result gives an empty list, so the sections flow
        // leaves null either way once the fetch returns.
        val contentSections = if (productListResult is ProductsResult.Success) productListResult.value else emptyList()
        _contentSections.value = contentSections
    }

    private suspend fun computeCollectionOwnership(resourceIds: List<String>) {
        // With no resource ids, partial ownership stays null rather than showing 0 of 0.
        if (resourceIds.isEmpty()) return
        val owned = libraryCatalog.getLicensed(resourceIds).size
        // For example, 5 resource ids with 3 entries from getLicensed gives totalResources 5 and
        // licensedResources 3.
        _partialOwnership.value = ProductPartialOwnership(totalResources = resourceIds.size, licensedResources = owned)
    }

    private fun markProductAsOwned(skuId: String?) {
        val current = _product.value
        // A null product or a key that differs from the sku leaves the state unchanged.
        if (current != null && current.sku == skuId) {
            _product.value = current.copy(owned = true)
        }
    }
}
