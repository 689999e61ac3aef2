/*
 * Click listener bound to one subscription product. Any click asks the fragment to start
 * purchasing that product.
 */
package com.solvolio.store.subscription

import android.view.View
import com.solvolio.data.store.models.InAppProduct

internal class PurchaseClickListener(
    private val fragment: SubscriptionFragment,
    private val subscription: InAppProduct.Subscription
) : View.OnClickListener {
    override fun onClick(view: View) = fragment.purchaseSubscription(subscription)
}
