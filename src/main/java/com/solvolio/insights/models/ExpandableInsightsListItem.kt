/*
 * Marks list items that keep a maximized flag and a pin flag, changed only through copyItem.
 */
package com.solvolio.insights.models

sealed interface ExpandableInsightsListItem : InsightsListItem {
    val maximized: Boolean
    val canPin: Boolean
    fun copyItem(maximized: Boolean, canPin: Boolean): ExpandableInsightsListItem
}
