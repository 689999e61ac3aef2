/*
 * Coordinates buying and opening store products. buyOrOpenProduct sends owned products to
 * openProduct and all others to buyProduct, which tries a quick-buy URL, then an external web
 * storefront, then the app store repository. Products being bought are recorded in
 * pendingPurchases under their SKU. Success results from the purchase authority or the orders
 * service look that SKU up to add the product's resources to the library and offer a notification
 * prompt. Purchases whose order creation failed are reported and shown in a retry dialog, which
 * reprocesses them. All asynchronous work runs on one main-thread scope created with the instance.
 */
package com.solvolio.store.product

import android.app.Activity
import android.util.Log

import com.android.billingclient.api.Purchase
import com.solvolio.account.promotion.lockedfeatures.LockedFeature
import com.solvolio.account.promotion.lockedfeatures.LockedFeatureScreen
import com.solvolio.commonlogos.dashboard.notificationprompt.NotificationPromptLauncher
import com.solvolio.commonlogos.resourcedisplay.ResourcePanelUtility
import com.solvolio.data.accounts.AccountsRepository
import com.solvolio.data.network.ordersservice.IOrdersService
import com.solvolio.data.store.AppStoreRepository
import com.solvolio.data.store.PurchaseAuthority
import com.solvolio.data.store.PurchaseProcessor
import com.solvolio.data.store.models.InAppProduct
import com.solvolio.data.store.models.StoreResult
import com.solvolio.data.tracking.ampli.ampli
import com.solvolio.data.tracking.ampli.StorefrontOpenResource
import com.solvolio.data.tracking.ampli.StorefrontPurchaseStarted
import com.solvolio.data.tracking.models.ProductPurchaseTelemetry
import com.solvolio.digitallibrary.ILibraryCatalog
import com.solvolio.utility.CrashUtility
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.IWorkspaceManager

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest

class ProductPurchaseViewModel(
    private val appStoreRepository: AppStoreRepository?,
    private val purchaseAuthority: PurchaseAuthority,
    private val libraryCatalog: ILibraryCatalog,
    private val workspaceManager: IWorkspaceManager,
    private val purchaseProcessor: PurchaseProcessor,
    private val accountsRepository: AccountsRepository,
    private val notificationPromptLauncher: NotificationPromptLauncher,
    private val ordersService: IOrdersService,
    private val productPurchaseView: ProductPurchaseView,
    private val screenNavigator: ScreenNavigator
) {
    companion object {
        private val TAG = ProductPurchaseViewModel::class.java.name
    }

    /**
     * A MutableSharedFlow with no replay, so an emission made while nobody is collecting is
     * dropped.
     */
    private val _showAlreadySubscribedSignal = MutableSharedFlow<Unit>()
    val showAlreadySubscribedSignal: SharedFlow<Unit>
        get() = _showAlreadySubscribedSignal

    /**
     * A map of purchases that are currently in progress. The key is the product SKU and the
     * value is the product.
     */
    val pendingPurchases = mutableMapOf<String, InAppProduct>()

    /**
     * MainScope combines Dispatchers.Main with a SupervisorJob, so view calls run on the main
     * thread and one failing collector does not cancel the others.
     */
    private val coroutineScope = MainScope()

    init {
        coroutineScope.launch {
            // collectLatest cancels the handling of a previous result when a newer one arrives.
            // Only Success results are acted on, and their value is used as the SKU key into
            // pendingPurchases.
            purchaseAuthority.purchaseResult.collectLatest { result ->
                if (result is StoreResult.Success) {
                    addResourcesToLibrary(result.value)
                    tryShowNotificationPrompt(result.value)
                }
            }
        }

        coroutineScope.launch {
            // Each emission pairs a SKU with a success flag. Failures are ignored here.
            ordersService.purchaseResult.collectLatest { pair ->
                val (sku, success) = pair
                if (success) {
                    addResourcesToLibrary(sku)
                    tryShowNotificationPrompt(sku)
                }
            }
        }

        coroutineScope.launch {
            // Each purchase needing a retry is first reported as a caught exception carrying its
            // token, order id and products. Then a dialog is shown whose action calls
            // retryPurchase.
            purchaseAuthority.purchaseToRetry.collectLatest { purchase ->
                CrashUtility.reportCaughtException(
                    RuntimeException(
                        "Failed to create order for purchase.\n" +
                                "PurchaseToken: ${purchase.purchaseToken}\n" +
                                "OrderId: ${purchase.orderId}\n" +
                                "ProductIds: ${purchase.products}"
                    )
                )

                productPurchaseView.showRetryDialog {
                    retryPurchase(purchase)
                }
            }
        }
    }

    fun buyOrOpenProduct(
        product: InAppProduct.Product,
        activity: Activity,
        telemetry: ProductPurchaseTelemetry
    ) {
        // isOwned alone chooses between opening the product and buying it.
        if (product.isOwned) {
            openProduct(product, telemetry)
        } else {
            buyProduct(product, activity, telemetry)
        }
    }

    fun buyProduct(
        product: InAppProduct,
        activity: Activity,
        telemetry: ProductPurchaseTelemetry
    ) {
        // Unauthenticated users are sent to the locked-feature screen before any purchase
        // telemetry is recorded.
        if (!accountsRepository.isAuthenticated) {
            screenNavigator.navigate(LockedFeatureScreen(LockedFeature.STORE, "Store"))
            return
        }

        coroutineScope.launch {

            ampli.storefrontPurchaseStarted(
                source = runCatching {
                    // The source is mapped by enum name. A name missing from the tracking enum
                    // makes valueOf throw, and the source falls back to UNKNOWN.
                    StorefrontPurchaseStarted.Source.valueOf(telemetry.source.name)
                }.getOrDefault(StorefrontPurchaseStarted.Source.UNKNOWN),
                context = telemetry.context,
                price = telemetry.priceUSD.toString(),
                productId = telemetry.productId
            )

            // If this product is configured for quick buy, let's try that first
            // and fallback to standard buy flow on any error
            if ((product as? InAppProduct.Product)?.quickBuyUrl != null) {
                // The product is recorded before quick buy so that the orders service's result can
                // find it by SKU. A true result ends the flow. A false result is logged, and the
                // code falls through to the standard flow.
                pendingPurchases[product.sku] = product
                (product as InAppProduct.Product).quickBuyUrl?.let { quickBuyUrl ->
                    if (ordersService.quickBuy(quickBuyUrl, omitFreeOrderSummary = false)) {
                        return@launch
                    } else {
                        Log.e(TAG, "Error purchasing product via quick buy: ${product.sku}")
                    }
                }
            }

            // Web-store products are opened in an external browser and never reach the app store.
            // A null URL means nothing happens.
            if (product is InAppProduct.Product.WebStore) {
                product.webStorefrontUrl?.let {
                    productPurchaseView.openExternally(url = it)
                }
                return@launch
            }

            // The product must be registered before the store call so that the purchase
            // authority's success result can match its SKU. If the repository is null, the result
            // is null and only this entry remains.
            pendingPurchases[product.sku] = product

            val result = appStoreRepository?.buyProduct(product, activity, telemetry)
            // Only the already-owned case is handled here. Completed purchases arrive through the
            // purchaseResult collector in init.
            if (result == StoreResult.Handled.ItemAlreadyOwned) {
                _showAlreadySubscribedSignal.emit(Unit)
            }
        }
    }

    fun openProduct(
        product: InAppProduct.Product,
        telemetry: ProductPurchaseTelemetry
    ) {
        ampli.storefrontOpenResource(
            source = runCatching {
                StorefrontOpenResource.Source.valueOf(telemetry.source.name)
            }.getOrDefault(StorefrontOpenResource.Source.UNKNOWN),
            context = telemetry.context,
            price = telemetry.priceUSD.toString(),
            productId = telemetry.productId
        )

        // Only a product with exactly one resource can be opened. With zero or several resources,
        // the method returns after recording telemetry.
        if (product.resourceIds.size != 1) {
            return
        }
        val resourceId = product.resourceIds.first()
        val url =
            ResourcePanelUtility.createLogos4AppCommand(
                resourceId,
                null,
                null
            ).toString()
        coroutineScope.launch {
            // The openability check runs before dialogs are dismissed, so a non-openable resource
            // leaves the screen unchanged.
            if (libraryCatalog.isOpenableResourceId(resourceId)) {
                screenNavigator.dismissAllDialogs()
                workspaceManager.openWorksheetSection(url)
            }
        }
    }

    fun retryPurchase(purchase: Purchase) {
        coroutineScope.launch {
            purchaseProcessor.processPurchases(listOf(purchase))
        }
    }

    /**
     * Adds the resources of the pending purchase with the given SKU to the user's library.
     */
    private suspend fun addResourcesToLibrary(sku: String?) {
        // A null or unknown SKU returns without changes. Entries are not removed here, so a
        // repeated success for the same SKU runs the library step again.
        val product =
            pendingPurchases[sku]
                ?: return

        product.resourceIds.forEach { resourceId ->
            libraryCatalog.ensureResourceInLibrary(resourceId)
        }
    }

    private suspend fun tryShowNotificationPrompt(sku: String?) {
        // Only Product instances get the prompt. Other InAppProduct kinds are skipped.
        val product =
            pendingPurchases[sku] as? InAppProduct.Product ?: return
        notificationPromptLauncher.tryShowAfterPurchase(product)
    }

}
