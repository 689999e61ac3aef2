package com.solvolio.commonlogos.dashboard

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.data.network.mobileapi.models.UpsellMessageDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Listens for upsell messages and tells the dashboard interop to
 * update the upsell message.
 */
suspend fun DashboardFragment.collectUpsellMessages(
    flow: Flow<UpsellMessageDto>,
    owner: LifecycleOwner,
    state: Lifecycle.State
) {
    // The emitted message is unused; each emission just triggers a refresh, while the owner is at
    // least at state.
    flow.flowWithLifecycle(owner.lifecycle, state).collectLatest {
        interop.updateUpsellMessage()
    }
}
