/*
 * Declares a quick-buy operation plus flows reporting each SKU's purchase result and the SKUs
 * currently being purchased.
 */
package com.solvolio.data.network.ordersservice

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface IOrdersService {
    val purchaseResult: Flow<Pair<String, Boolean>>
    val purchasesInProgress: StateFlow<List<String>>

    suspend fun quickBuy(quickBuyUri: String, omitFreeOrderSummary: Boolean): Boolean
}
