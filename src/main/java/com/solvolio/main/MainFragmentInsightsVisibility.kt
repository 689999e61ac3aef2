package com.solvolio.main

import com.solvolio.insights.popover.InsightsMenuVisibility

/**
 * Applies an [InsightsMenuVisibility] to the fragment's insights popover:
 * shows, hides or closes it.
 */
internal class MainFragmentInsightsVisibility(
  private val fragment: MainFragment,
) {
  suspend operator fun invoke(visibility: InsightsMenuVisibility) {
    // With no popover present, every branch does nothing, so the value is dropped rather than kept
    // for later.
    when (visibility) {
      is InsightsMenuVisibility.Closed -> fragment.insightsPopover?.close()
      is InsightsMenuVisibility.Hidden -> fragment.insightsPopover?.hide()
      is InsightsMenuVisibility.Visible -> fragment.insightsPopover?.show(visibility)
    }
  }
}
