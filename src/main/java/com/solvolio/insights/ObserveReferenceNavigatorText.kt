/*
 * Refreshes the title and the reference navigator text on each new string, collecting only while
 * the owner's lifecycle is at least the given state.
 */
package com.solvolio.insights

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.solvolio.commonlogos.R
import com.solvolio.digitallibrary.FontManagerUtilities
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

private suspend fun InsightsView.observeReferenceNavigatorText(flow: Flow<String?>, owner: LifecycleOwner, state: Lifecycle.State) {
    flow.flowWithLifecycle(owner.lifecycle, state).collectLatest { deeplink ->
        updateTitle()
        // A missing region or display region counts as milestones not selected.
        val areMilestonesSelected = viewModel.insightsRegion.value?.displayRegion?.areMilestonesSelected() == true
        // With milestones selected the text is shown as is, otherwise it is quoted
        binding.referenceNavigator.text = when {
            // With milestones selected, the string is shown as is, even when null or blank.
            areMilestonesSelected -> deeplink
            // Blank or null text clears the navigator rather than showing empty quotes around
            // nothing.
            deeplink.isNullOrBlank() -> ""
            else -> FontManagerUtilities.getFontSpannedText(context.getString(R.string.quote, bidiFormatter.unicodeWrap(deeplink)), 1)
        }
    }
}
