package com.solvolio.insights

import com.solvolio.commonlogos.R
import com.solvolio.workspace.worksheetlayout.animatePadding

/**
 * Animates the insights panel header and the bottom padding of the insights list, which leaves
 * room for the reference navigator unless a card is maximized.
 */
internal class HeaderAnimationRunnable(private val insightsView: InsightsView) : Runnable {
    override fun run() {
        insightsView.animateHeader()

        val maximizedCard = insightsView.viewModel.maximizedCard.value
        // Any non-null maximized card counts as expanded, and the list bottom padding then drops
        // to 0.
        val maximizedCardIsExpanded = maximizedCard != null
        val binding = insightsView.binding
        val insightsList = binding.insightsList
        // Animates over 250 ms; the dimension is truncated to whole pixels by toInt.
        insightsList.animatePadding(
            bottom =
                if (maximizedCardIsExpanded)
                    0
                else
                    insightsView.context.resources.getDimension(
                        R.dimen.insights_bottom_padding_for_reference_navigator
                    ).toInt(),
            duration = 250L
        )
    }
}
