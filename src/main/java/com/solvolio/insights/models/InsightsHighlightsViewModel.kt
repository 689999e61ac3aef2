/*
 * Holds the highlights row with a nullable selected highlight id and the note-creation flag.
 */
package com.solvolio.insights.models

import com.solvolio.insights.highlight.InsightsHighlight

data class InsightsHighlightsViewModel(
    val highlights: List<InsightsHighlight>,
    val selectedHighlightId: String?,
    val canCreateNotes: Boolean
) : InsightsListItem
