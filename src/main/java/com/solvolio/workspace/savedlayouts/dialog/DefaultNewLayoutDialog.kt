/*
 * Shows a popup menu at the given anchor and suspends until the user picks how to create a new
 * layout. Only one of save and copy is visible, chosen by whether the open layout is already
 * saved. A pick resumes with the matching result, and dismissing without a pick cancels the
 * caller's coroutine.
 */
package com.solvolio.workspace.savedlayouts.dialog

import android.view.View

import androidx.appcompat.widget.PopupMenu

import com.solvolio.commonlogos.R

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

internal class DefaultNewLayoutDialog(
    private val anchor: View
) : NewLayoutDialog {

    override suspend fun show(isSavedLayout: Boolean): NewLayoutResult = suspendCancellableCoroutine { continuation ->
        val menu = PopupMenu(anchor.context, anchor)
        menu.inflate(R.menu.menu_new_saved_layout)

        menu.menu.findItem(R.id.action_save).isVisible = !isSavedLayout
        menu.menu.findItem(R.id.action_copy).isVisible = isSavedLayout

        menu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_save -> continuation.resume(NewLayoutResult.SAVE_OPEN_LAYOUT)
                R.id.action_copy -> continuation.resume(NewLayoutResult.COPY_OPEN_LAYOUT)
                R.id.action_new -> continuation.resume(NewLayoutResult.EMPTY_LAYOUT)
            }

            true
        }

        // This also runs after an item click, but cancel then has no effect because the
        // continuation has already resumed. A click on an id not handled above leaves the
        // continuation waiting until this cancel.
        menu.setOnDismissListener { continuation.cancel() }
        menu.show()
    }
}
