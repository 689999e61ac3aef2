/*
 * Gives the adapter the list and the view's commit callback.
 */
package com.solvolio.insights

fun insightsListSubmitter(list: List<InsightsItem>, insightsAdapter: InsightsAdapter, view: InsightsView) {
    insightsAdapter.submitList(list, view.listCommitCallback())
}
