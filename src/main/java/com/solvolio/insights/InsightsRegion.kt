/*
 * Bundles what insights need about one worksheet section's display: its resource region and
 * scroller, selection model, intersecting highlights and an optional open target.
 */
package com.solvolio.insights

import com.solvolio.commonlogos.resourcedisplay.selection.SelectionModel
import com.solvolio.digitallibrary.ResourceDisplayRegion
import com.solvolio.digitallibrary.ResourceScroller
import com.solvolio.documents.contracts.notes.NoteInfo

data class InsightsRegion(
    val worksheetSectionId: String,
    val textSelectionBounds: TextSelectionBounds?,
    val displayRegion: ResourceDisplayRegion,
    val resourceScroller: ResourceScroller,
    val selectionModel: SelectionModel,
    val intersectingHighlights: List<NoteInfo>,
    val openTarget: InsightsOpenTarget?
)
