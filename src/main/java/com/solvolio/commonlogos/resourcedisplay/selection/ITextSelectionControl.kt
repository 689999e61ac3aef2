/*
 * Declares the contract for a text selection menu: callers can close it, hide it, or show it
 * positioned from line bounds, handle bounds, the resource area and any overlapping highlights.
 */
package com.solvolio.commonlogos.resourcedisplay.selection

import android.graphics.Rect
import com.solvolio.digitallibrary.ResourceDisplay
import com.solvolio.digitallibrary.ResourceDisplayRegion
import com.solvolio.documents.contracts.notes.NoteInfo

interface ITextSelectionControl {
    fun closeTextSelectionMenu()
    fun hideTextSelectionMenu()
    /**
     * Every argument is nullable, so implementations must cope with any bounds, region, display,
     * model or highlight list being absent.
     */
    fun showTextSelectionMenu(
        firstLineBounds: Rect?,
        lastLineBounds: Rect?,
        firstHandle: Rect?,
        secondHandle: Rect?,
        resourceBounds: Rect?,
        region: ResourceDisplayRegion?,
        resourceDisplay: ResourceDisplay?,
        selectionModel: SelectionModel?,
        intersectingHighlights: List<NoteInfo>?
    )
}
