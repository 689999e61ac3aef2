/*
 * Lists three selection-menu states as plain enum constants carrying no data.
 */
package com.solvolio.workspace.textselection

internal enum class SelectionMenuVisibility {
    VISIBLE,
    HIDDEN,
    CLOSED
}
