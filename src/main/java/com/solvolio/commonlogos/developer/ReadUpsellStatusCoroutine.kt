/*
 * Reports in a long toast whether the subscription upsell is enabled and, if not, which likely
 * cause applies.
 */
package com.solvolio.commonlogos.developer

import android.widget.Toast

suspend fun readUpsellStatusCoroutine(fragment: DevelopmentToolsFragment) {
    val isSubscriptionUpsellEnabled = fragment.logosStoreRepository.isSubscriptionUpsellEnabled()
    Toast.makeText(
        fragment.context,
        when {
            // The branches are checked in order: the store's answer comes first, then the product
            // configuration flag, otherwise the sign-in and locale hint.
            isSubscriptionUpsellEnabled -> "Upsell is enabled"
            !fragment.productConfiguration.isUpsellEnabled -> "Upsell not enabled. Subscription not supported for this app variant."
            else -> "Upsell not enabled. Sign in to Google Play Store and make sure you are using English as your locale."
        },
        Toast.LENGTH_LONG
    ).show()
}
