/*
 * Retrofit endpoint that POSTs a quick-buy request, sending the storefront, the comma-joined SKU
 * ids and the summary flag as query parameters.
 */
package com.solvolio.data.network.ordersservice

import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Query

interface OrdersApi {
    @POST("carts/quickbuy")
    suspend fun quickBuy(@Query("storefront") storefront: String, @Query("skuIds") skuIds: String, @Query("omitFreeOrderSummary") omitFreeOrderSummary: Boolean): Response<Unit>
}
