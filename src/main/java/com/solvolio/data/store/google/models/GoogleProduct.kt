/*
 * Models a store product backed by a Google Play Billing ProductDetails, filling the
 * InAppProduct.Product.Store contract with defaults for optional metadata. The interface's
 * two-flag copy hands off to the generated data-class copy, so only ownership and loading state
 * change.
 */
package com.solvolio.data.store.google.models

import com.android.billingclient.api.ProductDetails
import com.solvolio.data.store.models.InAppProduct
import com.solvolio.data.store.models.ProductSale
import java.math.BigDecimal

/**
 * isLoading is the only var, so it can be flipped in place. Every other field changes only through
 * copy.
 */
data class GoogleProduct(
    override val id: String,
    override val sku: String,
    override val title: String,
    override val thumbnailUrl: String,
    override val imageUrl: String,
    override val price: String,
    override val sale: ProductSale? = null,
    override val authors: List<String>? = null,
    override val publisher: List<String>? = null,
    override val publicationYear: String? = null,
    override val isOwned: Boolean = false,
    override val isOnlineOnly: Boolean = false,
    override val resourceIds: List<String> = emptyList(),
    override val isInMobileStorefront: Boolean? = null,
    override val priceUSD: BigDecimal,
    override val quickBuyUrl: String? = null,
    override var isLoading: Boolean = false,
    val details: ProductDetails
) : InAppProduct.Product.Store {

    /**
     * The named arguments isOwned and isLoading select the generated copy rather than this
     * overload, so there is no recursion. For example, copy(true, false) returns a new instance
     * with every other field, including details, carried over.
     */
    override fun copy(owned: Boolean, loading: Boolean): GoogleProduct =
        copy(isOwned = owned, isLoading = loading)

}
