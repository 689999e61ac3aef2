/*
 * Models a highlight as either a visual-markup style or a note icon style. Each is paired with a
 * flag that marks whether it is currently selected.
 */
package com.solvolio.workspace.textselection.highlight

import com.solvolio.digitallibrary.visualmarkup.VisualMarkupNamedStyle
import com.solvolio.notes.model.NoteIconStyle

sealed interface SelectionHighlight {

    data class Markup(val style: VisualMarkupNamedStyle, val isSelected: Boolean) : SelectionHighlight

    data class NoteStyle(val noteIconStyle: NoteIconStyle, val isSelected: Boolean) : SelectionHighlight
}
