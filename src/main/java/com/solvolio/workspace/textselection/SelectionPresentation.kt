/*
 * Models how a text selection's actions are shown, along two independent axes: size (Large or
 * Compact) and form (Sheet or Popup). Each of the four data classes implements one interface from
 * each axis, so callers can branch with an exhaustive `when` on either size or form. All four
 * carry the same fields and add no behaviour of their own. Being data classes, they compare and
 * hash by field values.
 */
package com.solvolio.workspace.textselection

import android.graphics.Rect
import com.solvolio.commonlogos.resourcedisplay.selection.SelectionModel
import com.solvolio.digitallibrary.ResourceDisplayRegion
import com.solvolio.digitallibrary.ResourceScroller
import com.solvolio.documents.contracts.notes.NoteInfo
import com.solvolio.workspace.textselection.actions.TextSelectionAction

/**
 * Various presentations for text selection actions.
 */
sealed interface SelectionPresentation {
    val region: ResourceDisplayRegion
    val resourceScroller: ResourceScroller
    /**
     * The Rect values are mutable Android objects whose equals and hashCode use their coordinates,
     * so changing one after construction changes the presentation's equality; treat them as fixed
     * once passed in.
     */
    val resourceBounds: Rect
    val firstLineBounds: Rect
    val lastLineBounds: Rect
    val firstHandle: Rect
    val secondHandle: Rect
    val selectionModel: SelectionModel
    val actions: List<TextSelectionAction>
    val title: String
    val intersectingHighlights: List<NoteInfo>

    /**
     * A `when` over Large needs only the Sheet and Popup branches, because both subtypes are
     * declared here.
     */
    sealed interface Large : SelectionPresentation {
        // Implements both Large and the top-level Sheet, so it matches either a size check or a
        // form check.
        data class Sheet(
            override val firstLineBounds: Rect,
            override val lastLineBounds: Rect,
            override val firstHandle: Rect,
            override val secondHandle: Rect,
            override val resourceBounds: Rect,
            override val title: String,
            override val actions: List<TextSelectionAction>,
            override val region: ResourceDisplayRegion,
            override val resourceScroller: ResourceScroller,
            override val selectionModel: SelectionModel,
            override val intersectingHighlights: List<NoteInfo>,
        ) : Large, SelectionPresentation.Sheet

        data class Popup(
            override val firstLineBounds: Rect,
            override val lastLineBounds: Rect,
            override val firstHandle: Rect,
            override val secondHandle: Rect,
            override val resourceBounds: Rect,
            override val title: String,
            override val actions: List<TextSelectionAction>,
            override val region: ResourceDisplayRegion,
            override val resourceScroller: ResourceScroller,
            override val selectionModel: SelectionModel,
            override val intersectingHighlights: List<NoteInfo>,
        ) : Large, SelectionPresentation.Popup
    }

    /**
     * Mirrors Large field for field, so a presentation can move between sizes by copying its
     * values into the other class.
     */
    sealed interface Compact : SelectionPresentation {
        data class Sheet(
            override val firstLineBounds: Rect,
            override val lastLineBounds: Rect,
            override val firstHandle: Rect,
            override val secondHandle: Rect,
            override val resourceBounds: Rect,
            override val title: String,
            override val actions: List<TextSelectionAction>,
            override val region: ResourceDisplayRegion,
            override val resourceScroller: ResourceScroller,
            override val selectionModel: SelectionModel,
            override val intersectingHighlights: List<NoteInfo>,
        ) : Compact, SelectionPresentation.Sheet

        data class Popup(
            override val firstLineBounds: Rect,
            override val lastLineBounds: Rect,
            override val firstHandle: Rect,
            override val secondHandle: Rect,
            override val resourceBounds: Rect,
            override val title: String,
            override val actions: List<TextSelectionAction>,
            override val region: ResourceDisplayRegion,
            override val resourceScroller: ResourceScroller,
            override val selectionModel: SelectionModel,
            override val intersectingHighlights: List<NoteInfo>,
        ) : Compact, SelectionPresentation.Popup
    }

    /**
     * Marker for the form axis with no members of its own; Large.Sheet and Compact.Sheet implement
     * it, so one branch covers both sizes.
     */
    sealed interface Sheet : SelectionPresentation

    /**
     * Form-axis counterpart of Sheet, implemented by Large.Popup and Compact.Popup.
     */
    sealed interface Popup : SelectionPresentation
}
