/*
 * Feeds Boolean emissions into the bottom control margin, but only while the owner's lifecycle is
 * at least the given state.
 */
package com.solvolio.commonlogos.passagelists.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun PassageListFragment.collectBottomControlAnimating(
    flow: Flow<Boolean>,
    owner: LifecycleOwner,
    state: Lifecycle.State
) {
    flow.flowWithLifecycle(owner.lifecycle, state)
        .collectLatest {
            // Each value is inverted on the way through, so true leads to
            // adjustBottomControlMargin(false).
            updateBottomControlMargin(it)
        }
}
