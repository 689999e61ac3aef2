/*
 * Schedules an insights-list scroll; a null position does nothing.
 */
package com.solvolio.insights

import androidx.recyclerview.widget.LinearLayoutManager

fun insightsScrollCollector(position: Int?, view: InsightsView) {
    if (position != null) {
        val layoutManager = view.binding.insightsList.layoutManager as LinearLayoutManager
        // Posting defers the scroll until the view's queue runs it.
        view.binding.insightsList.post(ScrollToPositionRunnable(layoutManager, position))
    }
}
