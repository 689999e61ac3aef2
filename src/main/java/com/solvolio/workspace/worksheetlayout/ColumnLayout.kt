/*
 * Layout of one worksheet column; the mapper uses CLOSED for a missing column.
 */
package com.solvolio.workspace.worksheetlayout

enum class ColumnLayout {
    TOP, BOTTOM, CLOSED, BOTH
}
