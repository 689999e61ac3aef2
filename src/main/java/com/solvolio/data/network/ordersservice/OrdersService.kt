/*
 * Performs quick-buy purchases through a Retrofit API built at construction, and publishes
 * progress and outcomes as flows. quickBuy extracts the storefront and skuIds query parameters
 * from a URI. processQuickBuy then marks those SKUs as in progress, calls the API, emits a success
 * flag per SKU and removes them from the in-progress list.
 */
package com.solvolio.data.network.ordersservice

import android.net.Uri
import android.util.Log
import com.solvolio.data.network.infrastructure.LogosBaseUri
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import retrofit2.Retrofit

class OrdersService(clientBuilder: Retrofit.Builder) : IOrdersService {
    private val ordersApi: OrdersApi

    init {
        ordersApi = clientBuilder
            .baseUrl(URL(LogosBaseUri.getBaseUri().ordersService))
            .build()
            .create(OrdersApi::class.java)
    }

    companion object {
        // Resolves to the companion's class name.
        private val TAG: String = javaClass.simpleName
    }

    /**
     * With no replay, collectors see only results emitted after they subscribe; once five results
     * are buffered for a slow collector, emit suspends the purchase.
     */
    private val _purchaseResult = MutableSharedFlow<Pair<String, Boolean>>(replay = 0, extraBufferCapacity = 5, onBufferOverflow = BufferOverflow.SUSPEND)
    override val purchaseResult: SharedFlow<Pair<String, Boolean>>
        get() = _purchaseResult

    override suspend fun quickBuy(quickBuyUri: String, omitFreeOrderSummary: Boolean): Boolean {
        val uri = Uri.parse(quickBuyUri)
        // Missing parameters become empty strings; an empty skuIds still reaches the API but
        // yields no SKUs, so no results are emitted.
        return processQuickBuy(
            uri.getQueryParameter("storefront") ?: "",
            uri.getQueryParameter("skuIds") ?: "",
            omitFreeOrderSummary
        )
    }

    private val _purchasesInProgress = MutableStateFlow<List<String>>(emptyList())
    override val purchasesInProgress: StateFlow<List<String>>
        get() = _purchasesInProgress

    private suspend fun processQuickBuy(
        appStorefront: String,
        skusString: String,
        omitFreeOrderSummary: Boolean
    ): Boolean {
        var isSuccess = false
        try {
            // For example "a,,b" gives [a, b], but the raw string is what gets sent to the API.
            val skuIds = skusString.split(",").filterNot { it.isBlank() }
            // The union drops SKUs already in progress, so the list never holds duplicates.
            _purchasesInProgress.emit((_purchasesInProgress.value union skuIds).toList())

            val quickBuyResult = ordersApi.quickBuy(appStorefront, skusString, omitFreeOrderSummary)
            val statusCode = quickBuyResult.code()
            Log.i(TAG, "QuickBuy status code is $statusCode")
            // Only HTTP 201 counts as success; any other code, including 200, yields false.
            isSuccess = statusCode == HttpURLConnection.HTTP_CREATED

            skuIds.forEach {
                Log.i(TAG, "QuickBuy result for sku $it is $isSuccess")
                _purchaseResult.emit(Pair(it, isSuccess))
            }
            _purchasesInProgress.emit(_purchasesInProgress.value - skuIds.toSet())
        } catch (e: Exception) {
            // After an exception, the later steps are skipped: the SKUs stay in progress, no
            // result is emitted, and false is returned.
            Log.w(TAG, e.message, e)
        }
        return isSuccess
    }
}
