/*
 * Holds expandable debug entries for the insights list: full rich text and resource position
 * details, both starting out unmaximized and not pinnable. Each copyItem uses the data class copy,
 * so only the two flags change and the text stays the same.
 */
package com.solvolio.insights.models

sealed interface InsightsDebugInfo : ExpandableInsightsListItem {
    data class RichText(
        val fullRichText: String,
        override val maximized: Boolean = false,
        override val canPin: Boolean = false
    ) : InsightsDebugInfo {
        override fun copyItem(maximized: Boolean, canPin: Boolean) =
            copy(maximized = maximized, canPin = canPin)
    }
    data class ResourcePosition(
        val information: String,
        override val maximized: Boolean = false,
        override val canPin: Boolean = false
    ) : InsightsDebugInfo {
        override fun copyItem(maximized: Boolean, canPin: Boolean) =
            copy(maximized = maximized, canPin = canPin)
    }
}
