/*
 * Shows or hides the upsell banner as messages arrive and sets its text and click handler from the
 * current message, only while the owner's lifecycle is at least the given state.
 */
package com.solvolio.insights

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.insights.models.InsightsUpsellMessage
import com.solvolio.workspace.worksheetlayout.fadeIn
import com.solvolio.workspace.worksheetlayout.fadeOut
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

private suspend fun InsightsView.observeUpsellBanner(flow: Flow<InsightsUpsellMessage?>, owner: LifecycleOwner, state: Lifecycle.State) {
    flow.flowWithLifecycle(owner.lifecycle, state).collectLatest { message ->
        if (message == null) {
            binding.upsellBannerContainer.fadeOut()
        }
        else {
            binding.upsellBannerContainer.fadeIn()
        }
        // A null message clears the banner text while it fades out.
        binding.upsellBanner.text = message?.text
        // The listener is replaced on every emission, null included, so it holds the latest
        // message.
        binding.upsellBanner.setOnClickListener(UpsellClickListener(message, this))
    }
}
