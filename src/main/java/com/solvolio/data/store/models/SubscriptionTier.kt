/*
 * Lists subscription tiers, each with an optional store product id; only tiers with an id count as
 * purchasable, and lookup by an id that matches no tier returns null.
 */
package com.solvolio.data.store.models

enum class SubscriptionTier(val productId: String?) {
    LOGOS_PLUS("154859"),
    LOGOS_PREMIUM("683910"),
    LOGOS_PRO("611656"),
    LOGOS_MAX("611690"),
    VERBUM_PLUS(null),
    VERBUM_PREMIUM(null),
    VERBUM_PRO(null),
    VERBUM_MAX(null);

    companion object {
        val purchasableTiers by lazy {
            entries.filter { it.productId != null }
        }

        fun fromProductId(productId: String): SubscriptionTier? =
            entries.find { it.productId == productId }
    }
}
