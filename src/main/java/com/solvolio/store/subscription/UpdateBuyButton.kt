/*
 * When the redirect is ready, the screen switches to a confirm state: the buy button becomes a
 * visible dismiss action, and the loader and term tabs are hidden.
 */
package com.solvolio.store.subscription

import android.view.View
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.FragmentSubscriptionBinding

fun updateBuyButton(
    isSubscriptionRedirectReady: Boolean,
    binding: FragmentSubscriptionBinding,
    fragment: SubscriptionFragment
) {
    // A false value changes nothing and never reverts an earlier switch.
    if (isSubscriptionRedirectReady) {
        binding.buyButton.visibility = View.VISIBLE
        binding.purchaseLoading.visibility = View.GONE
        binding.tabsTerms.visibility = View.GONE
        binding.buyButton.text = fragment.getString(R.string.got_it)
        // This replaces any earlier click listener, so the button no longer runs its previous
        // action.
        binding.buyButton.setOnClickListener(DismissClickListener(fragment))
    }
}
