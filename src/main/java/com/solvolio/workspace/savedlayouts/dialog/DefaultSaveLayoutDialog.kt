/*
 * Asks whether to save the named workspace and suspends until the user chooses: Save resumes with
 * true and Discard with false. Cancel, or closing the dialog any other way, cancels the coroutine
 * instead.
 */
package com.solvolio.workspace.savedlayouts.dialog

import android.app.AlertDialog
import android.content.Context
import com.solvolio.commonlogos.R
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class DefaultSaveLayoutDialog(
    private val context: Context
) : SaveLayoutDialog {
    override suspend fun show(workspaceTitle: String): Boolean {
        return suspendCancellableCoroutine { cont ->
            AlertDialog.Builder(context)
                .setTitle(R.string.save_layout_dialog_title)
                .setMessage(context.getString(R.string.save_layout_dialog_message, workspaceTitle))
                .setPositiveButton(R.string.save_layout_dialog_button_save) { _, _ ->
                    cont.resume(true)
                }
                .setNegativeButton(R.string.save_layout_dialog_button_discard) { _, _ ->
                    cont.resume(false)
                }
                .setNeutralButton(R.string.cancel, null)
                .setOnDismissListener {
                    // Every button also dismisses the dialog, but cancel does nothing once a Save
                    // or Discard choice has resumed the continuation.
                    cont.cancel()
                }
                .show()
        }
    }
}
