package com.solvolio.commonlogos.passagelists.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun PassageListFragment.collectBottomControlVisibility(
    flow: Flow<Number>,
    owner: LifecycleOwner,
    state: Lifecycle.State
) {
    // Runs only while the owner's lifecycle is at least state; collectLatest cancels an unfinished
    // update when a newer emission arrives.
    flow.flowWithLifecycle(owner.lifecycle, state)
        .collectLatest {
            // The emitted value is ignored; each emission recomputes the margin from the service.
            updateBottomControlMarginFromService()
        }

}
