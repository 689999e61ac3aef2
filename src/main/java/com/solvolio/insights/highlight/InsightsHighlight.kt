/*
 * Models one entry of the highlight picker: either a markup style or a note icon style, each
 * flagged as selected or not.
 */
package com.solvolio.insights.highlight

import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle
import com.solvolio.notes.model.NoteIconStyle

sealed interface InsightsHighlight {
    data class Markup(val style: VisualMarkupNamedStyle, val isSelected: Boolean) : InsightsHighlight

    data class NoteStyle(val noteIconStyle: NoteIconStyle, val isSelected: Boolean) : InsightsHighlight
}
