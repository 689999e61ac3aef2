/*
 * Each emitted URL triggers a refresh of view visibilities and is then loaded into the
 * subscription web view, while the lifecycle is at least minState.
 */
package com.solvolio.store.subscription

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.commonlogos.databinding.FragmentSubscriptionBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun observeSubscriptionUrls(
    urlFlow: Flow<String?>,
    lifecycleOwner: LifecycleOwner,
    minState: Lifecycle.State,
    fragment: SubscriptionFragment,
    binding: FragmentSubscriptionBinding
) {
    urlFlow
        .flowWithLifecycle(lifecycleOwner.lifecycle, minState)
        .collectLatest { url ->
            fragment.updateViewVisibilities(binding)
            // A null URL still refreshes visibilities but loads nothing, so the web view keeps its
            // current page.
            url?.let { binding.webView.loadUrl(it) }
        }
}
