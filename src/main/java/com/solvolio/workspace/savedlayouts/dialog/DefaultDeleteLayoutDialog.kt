/*
 * Asks the user to confirm deleting a saved layout and suspends until they answer. The delete
 * button resumes with true and cancel resumes with false. Closing the dialog any other way cancels
 * the waiting coroutine, so the caller gets a CancellationException. After a button click, the
 * dismiss listener's cancel finds the continuation already resumed and has no effect.
 */
package com.solvolio.workspace.savedlayouts.dialog

import android.app.AlertDialog
import android.content.Context

import com.solvolio.commonlogos.R
import com.solvolio.workspace.savedlayouts.models.SavedLayout

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

internal class DefaultDeleteLayoutDialog(
    private val context: Context
) : DeleteLayoutDialog {

    override suspend fun show(layout: SavedLayout.Saved): Boolean = suspendCancellableCoroutine { continuation ->
        AlertDialog.Builder(context)
            .setTitle(R.string.delete_layout)
            .setMessage(context.getString(R.string.delete_layout_message, layout.title))
            .setNegativeButton(R.string.delete) { _, _ -> continuation.resume(true) }
            .setNeutralButton(R.string.cancel) { _, _ -> continuation.resume(false) }
            .setOnDismissListener { continuation.cancel() }
            .show()
    }
}
