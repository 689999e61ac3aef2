/*
 * The three values that NewLayoutDialog.show can return to its caller.
 */
package com.solvolio.workspace.savedlayouts.dialog

enum class NewLayoutResult {
    SAVE_OPEN_LAYOUT,

    COPY_OPEN_LAYOUT,

    EMPTY_LAYOUT
}
