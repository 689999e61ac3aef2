/*
 * Keeps the buy button in step with the selected subscription that the flow emits. Collection runs
 * only while the lifecycle is at least minActiveState, and a new emission cancels any unfinished
 * handling of the previous one. A null subscription hides only the button background and leaves
 * the other views as they were. Otherwise the loading flag switches between the button and a
 * progress indicator, the label is chosen from the price, and a click listener bound to that
 * subscription is attached.
 */
package com.solvolio.store.subscription

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.FragmentSubscriptionBinding
import com.solvolio.data.network.mobileapi.models.SubscriptionTerm
import com.solvolio.data.store.models.InAppProduct
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

private suspend fun SubscriptionFragment.observeSubscriptionPurchase(
    flow: Flow<InAppProduct.Subscription?>,
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State,
    binding: FragmentSubscriptionBinding,
) {
    flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState)
        .collectLatest { selectedSubscription ->
            binding.buyButtonBackground.isVisible = selectedSubscription != null
            if (selectedSubscription == null) {
                // Do not show any UI.
            } else {
                // isInvisible keeps the button's layout space while loading, so the surrounding
                // layout does not shift when purchaseLoading appears.
                binding.buyButton.isInvisible = selectedSubscription.isLoading
                // This also drives tabsTerms visibility, which the terms observer sets from the
                // term count, so the latest write from either observer wins.
                binding.tabsTerms.isVisible = !selectedSubscription.isLoading
                binding.purchaseLoading.isVisible = selectedSubscription.isLoading
                // The free-trial check comes first: an annual plan with a trial shows the trial
                // label. A null price falls to the else branch.
                binding.buyButton.text = when {
                    selectedSubscription.price?.hasFreeTrialOffer == true ->
                        getString(R.string.start_free_trial)

                    selectedSubscription.price?.term == SubscriptionTerm.annually ->
                        getString(
                            R.string.interstitial_subscription_price_annual,
                            selectedSubscription.price?.fullPrice,
                        )

                    else ->
                        getString(
                            R.string.interstitial_subscription_price,
                            selectedSubscription.price?.fullPrice,
                        )
                }
                // A view keeps one click listener, so each emission replaces the previous
                // subscription's listener instead of stacking.
                binding.buyButton.setOnClickListener(
                    PurchaseClickListener(
                        fragment = this,
                        subscription = selectedSubscription,
                    )
                )
            }
        }
}
