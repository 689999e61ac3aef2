/*
 * Carries a text selection's line, handle, selection and resource rectangles with a top padding.
 */
package com.solvolio.insights

import android.graphics.Rect

data class TextSelectionBounds(
    val firstLineBounds: Rect,
    val lastLineBounds: Rect,
    val firstHandle: Rect,
    val secondHandle: Rect,
    val selectionRect: Rect,
    val resourceBounds: Rect,
    val topPadding: Int
)
