/*
 * Groups an offer screen's text, optional features and image, product ids, a mutable USD price,
 * included items and the linked subscription.
 */
package com.solvolio.data.store.models

import java.math.BigDecimal

data class InterstitialModel(
    val id: String,
    val title: String,
    val subtitle: String?,
    val featureList: List<String>?,
    val callOutImageURL: String?,
    val productId: String,
    val sku: String,
    var priceUSD: BigDecimal,
    val includedItems: List<IncludedItemModel>,
    val subscription: InAppProduct.Subscription
)
