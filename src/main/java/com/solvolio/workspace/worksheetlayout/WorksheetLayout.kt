/*
 * Holds the state of three worksheet columns plus splitter positions, and turns that state into
 * one of the R.id layout identifiers. layoutId asks ApplicationUtility about the display on every
 * access, so the same instance can yield different ids as the display state changes. The landscape
 * override is tested first. Next comes the small-display rule, which looks only at the first
 * column, and then an exhaustive match on the open columns. Closed columns are skipped, so the id
 * depends only on the left-to-right order of the open columns, with TOP as 1a, BOTTOM as 1b and
 * BOTH as 2.
 */
package com.solvolio.workspace.worksheetlayout

import com.solvolio.commonlogos.R
import com.solvolio.core.utility.ApplicationUtility

/**
 * The worksheet layout is the arrangement of three columns, each described by a [ColumnLayout].
 */
data class WorksheetLayout(
    val firstColumnLayout: ColumnLayout,
    val secondColumnLayout: ColumnLayout,
    val thirdColumnLayout: ColumnLayout,
    val splitterPositions: List<Float>
) {
    /**
     * Maps the column layouts to the matching layout ID.
     */
    val layoutId: Int get() {
        // This is queried before the landscape check, so it is read on every access, even when a
        // landscape branch returns first.
        val small = ApplicationUtility.isSmallDisplay()

        // forceLandscapeLayout is evaluated up to twice here, and each time asks
        // ApplicationUtility whether the display is tall. When it is not tall, only whether the
        // first column is BOTH matters and the other two columns are ignored; for example (TOP,
        // BOTH, BOTH) on a short display yields layout_1_landscape.
        return if (forceLandscapeLayout && firstColumnLayout == ColumnLayout.BOTH)
            R.id.layout_2_landscape
        else if (forceLandscapeLayout)
            // Example: (CLOSED, BOTH, CLOSED) on a short display returns layout_1_landscape here,
            // while the same state on a tall display gives layout_2 further down.
            R.id.layout_1_landscape
        // small displays only use the first column
        else if (small && firstColumnLayout == ColumnLayout.BOTH)
            // On a small display, a CLOSED first column matches none of these three branches and
            // falls through to the full three-column checks below, so the later columns still
            // decide the id; for example, a small display with (CLOSED, TOP, BOTTOM) gives
            // layout_1a_1b.
            R.id.layout_2
        else if (small && firstColumnLayout == ColumnLayout.TOP)
            R.id.layout_1a
        else if (small && firstColumnLayout == ColumnLayout.BOTTOM)
            // Example: a small display with (BOTTOM, BOTH, BOTH) stops here at layout_1b and
            // ignores the two open columns to its right.
            R.id.layout_1b
        else if (firstColumnLayout == ColumnLayout.TOP && secondColumnLayout == ColumnLayout.CLOSED && thirdColumnLayout == ColumnLayout.CLOSED)
            // From here the display is neither short nor small, and each group lists one
            // combination of open columns in its three possible placements; a single open TOP
            // column yields layout_1a whichever column it is in.
            R.id.layout_1a
        else if (firstColumnLayout == ColumnLayout.BOTTOM && secondColumnLayout == ColumnLayout.CLOSED && thirdColumnLayout == ColumnLayout.CLOSED)
            R.id.layout_1b
        else if (firstColumnLayout == ColumnLayout.CLOSED && secondColumnLayout == ColumnLayout.TOP && thirdColumnLayout == ColumnLayout.CLOSED)
            R.id.layout_1a
        else if (firstColumnLayout == ColumnLayout.CLOSED && secondColumnLayout == ColumnLayout.BOTTOM && thirdColumnLayout == ColumnLayout.CLOSED)
            R.id.layout_1b
        else if (firstColumnLayout == ColumnLayout.CLOSED && secondColumnLayout == ColumnLayout.CLOSED && thirdColumnLayout == ColumnLayout.TOP)
            R.id.layout_1a
        else if (firstColumnLayout == ColumnLayout.CLOSED && secondColumnLayout == ColumnLayout.CLOSED && thirdColumnLayout == ColumnLayout.BOTTOM)
            R.id.layout_1b
        else if (firstColumnLayout == ColumnLayout.BOTH && secondColumnLayout == ColumnLayout.CLOSED && thirdColumnLayout == ColumnLayout.CLOSED)
            // A lone BOTH column maps to layout_2 in any of its three positions, the same id the
            // small-display branch uses.
            R.id.layout_2
        else if (firstColumnLayout == ColumnLayout.CLOSED && secondColumnLayout == ColumnLayout.BOTH && thirdColumnLayout == ColumnLayout.CLOSED)
            R.id.layout_2
        else if (firstColumnLayout == ColumnLayout.CLOSED && secondColumnLayout == ColumnLayout.CLOSED && thirdColumnLayout == ColumnLayout.BOTH)
            R.id.layout_2
        // duplicate of layout_1a_1a
        else if (firstColumnLayout == ColumnLayout.TOP && secondColumnLayout == ColumnLayout.TOP && thirdColumnLayout == ColumnLayout.CLOSED)
            // With two open columns, the closed one is skipped and the remaining pair is read left
            // to right, so (TOP, TOP, CLOSED), (TOP, CLOSED, TOP) and (CLOSED, TOP, TOP) all give
            // layout_1a_1a.
            R.id.layout_1a_1a
        else if (firstColumnLayout == ColumnLayout.TOP && secondColumnLayout == ColumnLayout.CLOSED && thirdColumnLayout == ColumnLayout.TOP)
            R.id.layout_1a_1a
        else if (firstColumnLayout == ColumnLayout.CLOSED && secondColumnLayout == ColumnLayout.TOP && thirdColumnLayout == ColumnLayout.TOP)
            R.id.layout_1a_1a
        // duplicate of layout_1a_1b
        else if (firstColumnLayout == ColumnLayout.TOP && secondColumnLayout == ColumnLayout.BOTTOM && thirdColumnLayout == ColumnLayout.CLOSED)
            // Order matters between the open columns: TOP before BOTTOM gives layout_1a_1b, while
            // the reverse order is matched further down as layout_1b_1a.
            R.id.layout_1a_1b
        else if (firstColumnLayout == ColumnLayout.TOP && secondColumnLayout == ColumnLayout.CLOSED && thirdColumnLayout == ColumnLayout.BOTTOM)
            R.id.layout_1a_1b
        else if (firstColumnLayout == ColumnLayout.CLOSED && secondColumnLayout == ColumnLayout.TOP && thirdColumnLayout == ColumnLayout.BOTTOM)
            R.id.layout_1a_1b
        // duplicate of layout_1b_1a
        else if (firstColumnLayout == ColumnLayout.BOTTOM && secondColumnLayout == ColumnLayout.TOP && thirdColumnLayout == ColumnLayout.CLOSED)
            R.id.layout_1b_1a
        else if (firstColumnLayout == ColumnLayout.BOTTOM && secondColumnLayout == ColumnLayout.CLOSED && thirdColumnLayout == ColumnLayout.TOP)
            R.id.layout_1b_1a
        else if (firstColumnLayout == ColumnLayout.CLOSED && secondColumnLayout == ColumnLayout.BOTTOM && thirdColumnLayout == ColumnLayout.TOP)
            // Every branch from here on tests all three columns for equality, and no two branches
            // test the same triple, so reordering them would not change any result; only the
            // landscape and small-display branches above take precedence.
            R.id.layout_1b_1a
        // duplicate of layout_1b_1b
        else if (firstColumnLayout == ColumnLayout.BOTTOM && secondColumnLayout == ColumnLayout.BOTTOM && thirdColumnLayout == ColumnLayout.CLOSED)
            R.id.layout_1b_1b
        else if (firstColumnLayout == ColumnLayout.BOTTOM && secondColumnLayout == ColumnLayout.CLOSED && thirdColumnLayout == ColumnLayout.BOTTOM)
            R.id.layout_1b_1b
        else if (firstColumnLayout == ColumnLayout.CLOSED && secondColumnLayout == ColumnLayout.BOTTOM && thirdColumnLayout == ColumnLayout.BOTTOM)
            R.id.layout_1b_1b
        // duplicate of layout_2_1a
        else if (firstColumnLayout == ColumnLayout.BOTH && secondColumnLayout == ColumnLayout.TOP && thirdColumnLayout == ColumnLayout.CLOSED)
            R.id.layout_2_1a
        else if (firstColumnLayout == ColumnLayout.CLOSED && secondColumnLayout == ColumnLayout.BOTH && thirdColumnLayout == ColumnLayout.TOP)
            // Example: (CLOSED, BOTH, TOP) passes every earlier branch, because each of them needs
            // a different value in at least one column, and lands here as layout_2_1a.
            R.id.layout_2_1a
        else if (firstColumnLayout == ColumnLayout.BOTH && secondColumnLayout == ColumnLayout.CLOSED && thirdColumnLayout == ColumnLayout.TOP)
            R.id.layout_2_1a
        // duplicate of layout_2_1b
        else if (firstColumnLayout == ColumnLayout.BOTH && secondColumnLayout == ColumnLayout.BOTTOM && thirdColumnLayout == ColumnLayout.CLOSED)
            R.id.layout_2_1b
        else if (firstColumnLayout == ColumnLayout.CLOSED && secondColumnLayout == ColumnLayout.BOTH && thirdColumnLayout == ColumnLayout.BOTTOM)
            R.id.layout_2_1b
        else if (firstColumnLayout == ColumnLayout.BOTH && secondColumnLayout == ColumnLayout.CLOSED && thirdColumnLayout == ColumnLayout.BOTTOM)
            R.id.layout_2_1b
        // duplicate of layout_1a_2
        else if (firstColumnLayout == ColumnLayout.TOP && secondColumnLayout == ColumnLayout.BOTH && thirdColumnLayout == ColumnLayout.CLOSED)
            R.id.layout_1a_2
        else if (firstColumnLayout == ColumnLayout.CLOSED && secondColumnLayout == ColumnLayout.TOP && thirdColumnLayout == ColumnLayout.BOTH)
            R.id.layout_1a_2
        else if (firstColumnLayout == ColumnLayout.TOP && secondColumnLayout == ColumnLayout.CLOSED && thirdColumnLayout == ColumnLayout.BOTH)
            R.id.layout_1a_2
        // duplicate of layout_1b_2
        else if (firstColumnLayout == ColumnLayout.BOTTOM && secondColumnLayout == ColumnLayout.BOTH && thirdColumnLayout == ColumnLayout.CLOSED)
            R.id.layout_1b_2
        else if (firstColumnLayout == ColumnLayout.CLOSED && secondColumnLayout == ColumnLayout.BOTTOM && thirdColumnLayout == ColumnLayout.BOTH)
            R.id.layout_1b_2
        else if (firstColumnLayout == ColumnLayout.BOTTOM && secondColumnLayout == ColumnLayout.CLOSED && thirdColumnLayout == ColumnLayout.BOTH)
            R.id.layout_1b_2
        // duplicate of layout_2_2
        else if (firstColumnLayout == ColumnLayout.BOTH && secondColumnLayout == ColumnLayout.BOTH && thirdColumnLayout == ColumnLayout.CLOSED)
            // These three placements complete the nine ordered pairs of TOP, BOTTOM and BOTH, each
            // matched in all three ways one column can be closed.
            R.id.layout_2_2
        else if (firstColumnLayout == ColumnLayout.CLOSED && secondColumnLayout == ColumnLayout.BOTH && thirdColumnLayout == ColumnLayout.BOTH)
            R.id.layout_2_2
        else if (firstColumnLayout == ColumnLayout.BOTH && secondColumnLayout == ColumnLayout.CLOSED && thirdColumnLayout == ColumnLayout.BOTH)
            R.id.layout_2_2
        // Start three layout
        else if (firstColumnLayout == ColumnLayout.TOP && secondColumnLayout == ColumnLayout.TOP && thirdColumnLayout == ColumnLayout.TOP)
            // With no column closed, each of the 27 combinations of TOP, BOTTOM and BOTH has its
            // own branch, and the id spells out the columns in order; for example, (BOTTOM, TOP,
            // BOTH) gives layout_1b_1a_2.
            R.id.layout_1a_1a_1a
        else if (firstColumnLayout == ColumnLayout.BOTTOM && secondColumnLayout == ColumnLayout.TOP && thirdColumnLayout == ColumnLayout.TOP)
            R.id.layout_1b_1a_1a
        else if (firstColumnLayout == ColumnLayout.TOP && secondColumnLayout == ColumnLayout.BOTTOM && thirdColumnLayout == ColumnLayout.TOP)
            R.id.layout_1a_1b_1a
        else if (firstColumnLayout == ColumnLayout.TOP && secondColumnLayout == ColumnLayout.TOP && thirdColumnLayout == ColumnLayout.BOTTOM)
            R.id.layout_1a_1a_1b
        else if (firstColumnLayout == ColumnLayout.BOTTOM && secondColumnLayout == ColumnLayout.BOTTOM && thirdColumnLayout == ColumnLayout.TOP)
            R.id.layout_1b_1b_1a
        else if (firstColumnLayout == ColumnLayout.TOP && secondColumnLayout == ColumnLayout.BOTTOM && thirdColumnLayout == ColumnLayout.BOTTOM)
            R.id.layout_1a_1b_1b
        else if (firstColumnLayout == ColumnLayout.BOTTOM && secondColumnLayout == ColumnLayout.TOP && thirdColumnLayout == ColumnLayout.BOTTOM)
            R.id.layout_1b_1a_1b
        else if (firstColumnLayout == ColumnLayout.BOTTOM && secondColumnLayout == ColumnLayout.BOTTOM && thirdColumnLayout == ColumnLayout.BOTTOM)
            R.id.layout_1b_1b_1b
        else if (firstColumnLayout == ColumnLayout.BOTH && secondColumnLayout == ColumnLayout.TOP && thirdColumnLayout == ColumnLayout.TOP)
            R.id.layout_2_1a_1a
        else if (firstColumnLayout == ColumnLayout.BOTH && secondColumnLayout == ColumnLayout.BOTTOM && thirdColumnLayout == ColumnLayout.TOP)
            R.id.layout_2_1b_1a
        else if (firstColumnLayout == ColumnLayout.BOTH && secondColumnLayout == ColumnLayout.TOP && thirdColumnLayout == ColumnLayout.BOTTOM)
            R.id.layout_2_1a_1b
        else if (firstColumnLayout == ColumnLayout.BOTH && secondColumnLayout == ColumnLayout.BOTTOM && thirdColumnLayout == ColumnLayout.BOTTOM)
            R.id.layout_2_1b_1b
        else if (firstColumnLayout == ColumnLayout.TOP && secondColumnLayout == ColumnLayout.BOTH && thirdColumnLayout == ColumnLayout.TOP)
            // A BOTH middle column with single columns on either side follows the same spelling,
            // so (TOP, BOTH, BOTTOM) gives layout_1a_2_1b.
            R.id.layout_1a_2_1a
        else if (firstColumnLayout == ColumnLayout.BOTTOM && secondColumnLayout == ColumnLayout.BOTH && thirdColumnLayout == ColumnLayout.TOP)
            R.id.layout_1b_2_1a
        else if (firstColumnLayout == ColumnLayout.TOP && secondColumnLayout == ColumnLayout.BOTH && thirdColumnLayout == ColumnLayout.BOTTOM)
            R.id.layout_1a_2_1b
        else if (firstColumnLayout == ColumnLayout.BOTTOM && secondColumnLayout == ColumnLayout.BOTH && thirdColumnLayout == ColumnLayout.BOTTOM)
            R.id.layout_1b_2_1b
        else if (firstColumnLayout == ColumnLayout.TOP && secondColumnLayout == ColumnLayout.TOP && thirdColumnLayout == ColumnLayout.BOTH)
            R.id.layout_1a_1a_2
        else if (firstColumnLayout == ColumnLayout.BOTTOM && secondColumnLayout == ColumnLayout.TOP && thirdColumnLayout == ColumnLayout.BOTH)
            R.id.layout_1b_1a_2
        else if (firstColumnLayout == ColumnLayout.TOP && secondColumnLayout == ColumnLayout.BOTTOM && thirdColumnLayout == ColumnLayout.BOTH)
            R.id.layout_1a_1b_2
        else if (firstColumnLayout == ColumnLayout.BOTTOM && secondColumnLayout == ColumnLayout.BOTTOM && thirdColumnLayout == ColumnLayout.BOTH)
            R.id.layout_1b_1b_2
        else if (firstColumnLayout == ColumnLayout.TOP && secondColumnLayout == ColumnLayout.BOTH && thirdColumnLayout == ColumnLayout.BOTH)
            R.id.layout_1a_2_2
        else if (firstColumnLayout == ColumnLayout.BOTTOM && secondColumnLayout == ColumnLayout.BOTH && thirdColumnLayout == ColumnLayout.BOTH)
            R.id.layout_1b_2_2
        else if (firstColumnLayout == ColumnLayout.BOTH && secondColumnLayout == ColumnLayout.TOP && thirdColumnLayout == ColumnLayout.BOTH)
            R.id.layout_2_1a_2
        else if (firstColumnLayout == ColumnLayout.BOTH && secondColumnLayout == ColumnLayout.BOTTOM && thirdColumnLayout == ColumnLayout.BOTH)
            R.id.layout_2_1b_2
        else if (firstColumnLayout == ColumnLayout.BOTH && secondColumnLayout == ColumnLayout.BOTH && thirdColumnLayout == ColumnLayout.TOP)
            R.id.layout_2_2_1a
        else if (firstColumnLayout == ColumnLayout.BOTH && secondColumnLayout == ColumnLayout.BOTH && thirdColumnLayout == ColumnLayout.BOTTOM)
            R.id.layout_2_2_1b
        else if (firstColumnLayout == ColumnLayout.BOTH && secondColumnLayout == ColumnLayout.BOTH && thirdColumnLayout == ColumnLayout.BOTH)
            // Every mix of TOP, BOTTOM, BOTH and CLOSED with at least one open column matches a
            // branch above, so only three CLOSED columns reach the default that follows.
            R.id.layout_2_2_2
        else R.id.layout_1a // Default to the one worksheet layout
    }

    /**
     * If the display isn't tall, the worksheets ignore the orientation and use the landscape layouts.
     */
    val forceLandscapeLayout: Boolean
        get() = !ApplicationUtility.isTallDisplay()
}
