/*
 * Contract for a suspending dialog, given the isSavedLayout flag, that returns a NewLayoutResult.
 */
package com.solvolio.workspace.savedlayouts.dialog

interface NewLayoutDialog {
    suspend fun show(isSavedLayout: Boolean): NewLayoutResult
}
