/*
 * Models purchasable items as a small type hierarchy. InAppProduct holds identity, image URLs,
 * linked resource ids and a mutable loading flag. Product adds catalog metadata, ownership and a
 * USD price, Store adds a display price and a sale, and WebStore is the concrete data class.
 * Subscription is Parcelable and carries its own price and included resource ids. Both branches
 * expose copy, so callers can update ownership, loading or included resources without knowing the
 * concrete type.
 */
package com.solvolio.data.store.models

import android.os.Parcelable
import java.math.BigDecimal

interface InAppProduct {
    val id: String
    val sku: String
    val title: String
    val thumbnailUrl: String
    val imageUrl: String
    val resourceIds: List<String>
    /**
     * This is the only var in the base contract, so loading state can change in place as well as
     * through copy.
     */
    var isLoading: Boolean

    interface Product : InAppProduct {
        val authors: List<String>?
        val publisher: List<String>?
        val publicationYear: String?
        val isOwned: Boolean
        val isOnlineOnly: Boolean
        val isInMobileStorefront: Boolean?
        val priceUSD: BigDecimal
        val quickBuyUrl: String?

        interface Store : Product {
            val price: String
            val sale: ProductSale?
        }

        fun copy(
            owned: Boolean = isOwned,
            loading: Boolean = isLoading
        ): Product

        data class WebStore(
            override val id: String,
            override val sku: String,
            override val title: String,
            override val thumbnailUrl: String,
            override val imageUrl: String,
            override val authors: List<String>? = null,
            override val publisher: List<String>? = null,
            override val publicationYear: String? = null,
            override val isOwned: Boolean = false,
            override val isOnlineOnly: Boolean = false,
            override val resourceIds: List<String> = emptyList(),
            override val isInMobileStorefront: Boolean? = null,
            override val priceUSD: BigDecimal = BigDecimal.ZERO,
            override val quickBuyUrl: String? = null,
            override var isLoading: Boolean = false,
            val webStorefrontUrl: String? = null

        ) : Product {
            /**
             * The named arguments select the generated data-class copy. A positional call with
             * these parameter names would resolve to this override and recurse.
             */
            override fun copy(owned: Boolean, loading: Boolean): WebStore =
                copy(isOwned = owned, isLoading = loading)
        }
    }


    interface Subscription : InAppProduct, Parcelable {
        override val id: String
        override val sku: String
        override val title: String
        override val thumbnailUrl: String
        override val imageUrl: String

        override val resourceIds: List<String>
        val price: SubscriptionPrice?

        fun copy(
            includedResourceIds: List<String> = resourceIds,
            loading: Boolean = isLoading
        ): Subscription
    }
}
