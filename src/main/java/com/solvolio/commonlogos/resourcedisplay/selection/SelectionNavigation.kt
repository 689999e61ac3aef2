/*
 * Describes one step of selection movement: the unit it moves by, the display region it starts
 * from and its direction.
 */
package com.solvolio.commonlogos.resourcedisplay.selection

import com.solvolio.digitallibrary.ResourceDisplayRegion

data class SelectionNavigation(
    val unit: Unit,
    val relativeTo: ResourceDisplayRegion,
    val direction: Direction
) {
    enum class Unit {
        BIBLE_REFERENCE, SENTENCE, WORD
    }

    enum class Direction {
        NEXT, PREVIOUS, CURRENT
    }
}
