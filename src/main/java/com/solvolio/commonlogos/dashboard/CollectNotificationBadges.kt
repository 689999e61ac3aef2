package com.solvolio.commonlogos.dashboard

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Listens for notification count updates and updates the
 * notification badge with the current count.
 */
suspend fun DashboardFragment.collectNotificationBadges(
    flow: Flow<Number>,
    owner: LifecycleOwner,
    state: Lifecycle.State
) {
    // Counts arrive as any Number; toInt truncates fractions, so 2.9 shows as 2. Collection pauses
    // below state.
    flow.flowWithLifecycle(owner.lifecycle, state)
        .collectLatest { count -> updateNotificationBadge(count.toInt()) }
}
