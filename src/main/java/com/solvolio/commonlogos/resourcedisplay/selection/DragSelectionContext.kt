/*
 * Pairs a drag location with the kind of selection being dragged.
 */
package com.solvolio.commonlogos.resourcedisplay.selection

import android.graphics.Point
import com.solvolio.commonlogos.SelectionKind

data class DragSelectionContext(
    val dragPoint: Point,
    val kind: SelectionKind
)
