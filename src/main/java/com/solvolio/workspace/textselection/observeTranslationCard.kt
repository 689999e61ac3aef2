/*
 * Binds each translation view model from the flow into the translation card of the current
 * selection binding.
 */
package com.solvolio.workspace.textselection

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.workspace.textselection.machinetranslation.TranslationViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

private suspend fun TextSelectionMenu.observeTranslationCard(
    flow: Flow<TranslationViewModel>,
    lifecycleOwner: LifecycleOwner,
    minActiveState: Lifecycle.State
) {
    // Binding runs only while the lifecycle is at least minActiveState. A newer model cancels any
    // unfinished bind, and nothing is bound while no binding is attached.
    flow.flowWithLifecycle(lifecycleOwner.lifecycle, minActiveState).collectLatest { viewModel ->
        textSelectionBinding?.translation?.bind(viewModel)
    }
}
