/*
 * A highlight style view that applies a style, expands an item by index and closes itself.
 */
package com.solvolio.notes.viewinterface

import com.solvolio.notes.model.NoteIconStyle

interface IHighlightStyle {
    fun setUpStyle(noteIconStyle: NoteIconStyle)
    fun expandItem(index: Int)
    /**
     * Callers that omit the argument report that no highlight was created.
     */
    fun dismissModal(highlightCreated: Boolean = false)
}
