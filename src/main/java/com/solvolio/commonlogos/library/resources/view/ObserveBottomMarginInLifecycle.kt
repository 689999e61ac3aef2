/*
 * Keeps the bottom selection bar's bottom margin in step with a flow of margin values while the
 * owner's lifecycle is at least the given state.
 */
package com.solvolio.commonlogos.library.resources.view

import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Pass the bottom margin to the bottom toolbar
 */
private suspend inline fun LibraryFragmentBase.observeBottomMarginInLifecycle(
    flowMargin: Flow<Number>,
    owner: LifecycleOwner,
    state: Lifecycle.State
) {
    // Assigning layoutParams back after editing them triggers a relayout so the new margin shows;
    // toInt truncates, so a margin of 12.7 becomes 12.
    flowMargin.flowWithLifecycle(owner.lifecycle, state).collectLatest { margin ->
        with(binding.includeSelectBottomBar.root) {
            (layoutParams as ViewGroup.MarginLayoutParams)
                .apply { bottomMargin = margin.toInt() }.also { layoutParams = it }
        }
    }
}
