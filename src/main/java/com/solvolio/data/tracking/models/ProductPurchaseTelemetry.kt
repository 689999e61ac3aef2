/*
 * Carries storefront purchase details for telemetry, and only source is required while the other
 * fields default to null.
 */
package com.solvolio.data.tracking.models

import com.solvolio.data.tracking.ampli.StorefrontPurchased
import java.math.BigDecimal

data class ProductPurchaseTelemetry(
    val productId: String? = null,
    val priceUSD: BigDecimal? = null,
    val source: StorefrontPurchased.Source,
    val context: String? = null,
)
