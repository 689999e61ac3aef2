/*
 * Compares only the three column layouts, unlike data-class equality, which also compares
 * splitterPositions.
 */
package com.solvolio.workspace.worksheetlayout

fun WorksheetLayout.hasSameLayoutAs(layout: WorksheetLayout): Boolean {
    return layout.firstColumnLayout == firstColumnLayout && layout.secondColumnLayout == secondColumnLayout && layout.thirdColumnLayout == thirdColumnLayout
}
