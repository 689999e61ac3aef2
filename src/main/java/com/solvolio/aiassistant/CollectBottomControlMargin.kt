/*
 * Applies keyboard visibility to the bottom control margin, collecting only while the owner's
 * lifecycle is at least the given state.
 */
package com.solvolio.aiassistant

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

private suspend fun AiAssistantFragment.collectBottomControlMargin(
    flow: Flow<Boolean>,
    owner: LifecycleOwner,
    state: Lifecycle.State
) {
    // A newer value cancels any unfinished adjustment, and a visible keyboard passes false.
    flow.flowWithLifecycle(owner.lifecycle, state).collectLatest { isKeyboardVisible ->
        adjustBottomControlMargin(!isKeyboardVisible)
    }
}
