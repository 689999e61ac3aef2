/*
 * Carries a purchase's product, USD price, source and optional context, and flattens them into
 * string pairs for an event payload.
 */
package com.solvolio.data.tracking

import java.math.BigDecimal

/**
 * Telemetry for a product purchase.
 */
data class ProductPurchaseTelemetry(
    val productId: String,
    // price in USD
    val priceUSD: BigDecimal,
    val source: String,
    val context: String? = null,
) {
    fun toEventMap(): Map<String, String> =
        buildMap {
            put("productId", productId)
            put("source", source)
            // BigDecimal.toString keeps the scale, so a price of 4.90 is sent as "4.90" rather
            // than "4.9".
            put("price", priceUSD.toString())
            // A null context leaves the key out of the map entirely instead of writing an empty
            // value.
            context?.let {
                put("context", it)
            }
        }
}
