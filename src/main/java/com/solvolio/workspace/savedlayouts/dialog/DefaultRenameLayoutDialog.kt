/*
 * Asks the user for a layout name in an AlertDialog and suspends the caller until Save is tapped,
 * then resumes with the typed text. The title and message come from one of three cases, and a
 * Saved layout's existing title is prefilled. A TextWatcher keeps the Save button enabled only
 * while the field is non-blank. Every dismissal, including the one after Save, cancels the
 * coroutine. Cancelling after a resume has no effect, because the continuation has already
 * completed.
 */
package com.solvolio.workspace.savedlayouts.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.EditText
import com.solvolio.commonlogos.R
import com.solvolio.workspace.savedlayouts.models.SavedLayout
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class DefaultRenameLayoutDialog(
    private val context: Context
) : RenameLayoutDialog {
    override suspend fun show(layout: SavedLayout, duplicate: Boolean): String {
        return suspendCancellableCoroutine { cont ->
            val dialogView = LayoutInflater.from(context).inflate(R.layout.workspace_popup, null)
            val titleEditText = dialogView.findViewById<EditText>(R.id.layout_name)

            // Duplicate takes precedence even for a titled layout. A Saved layout with a non-null
            // title gets the rename strings, with tabCount used both to pick the plural form and
            // as its format argument. Anything else, including a Saved layout whose title is null,
            // gets the new-layout strings.
            val (title, message) = when {
                duplicate -> R.string.workspace_layout_duplicate to context.getString(R.string.workspace_layout_duplicate_message)
                (layout as? SavedLayout.Saved)?.title != null ->
                    R.string.workspace_layout_rename to
                            context.resources.getQuantityString(
                                R.plurals.workspace_layout_rename_tabs,
                                (layout as SavedLayout.Saved).tabCount,
                                (layout as SavedLayout.Saved).tabCount
                            )
                else ->
                    R.string.workspace_layout_new_title to context.getString(R.string.workspace_layout_save_open_tabs)
            }

            (layout as? SavedLayout.Saved)?.title?.let {
                // Prefills the existing title and puts the cursor at its end, so typing appends
                // rather than replacing the text.
                titleEditText.setText(it)
                titleEditText.setSelection(it.length)
            }

            val dialog = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(dialogView)
                .setPositiveButton(R.string.workspace_layout_save) { dialogInterface, _ ->
                    val newTitle = titleEditText.text.toString()
                    cont.resume(newTitle)
                    // Dismissing here fires the dismiss listener below, whose cancel is ignored
                    // because the continuation already resumed.
                    dialogInterface.dismiss()
                }
                .setNegativeButton(R.string.workspace_layout_cancel, null)
                .create()

            dialog.show()
            // This runs after show(), when the dialog's window exists, so the keyboard opens with
            // the dialog.
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            titleEditText.requestFocus()
            val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            // Sets the starting state, since the watcher only reacts to edits. An empty prefill,
            // or one with only spaces, starts with Save disabled.
            positiveButton.isEnabled = !(layout as? SavedLayout.Saved)?.title.isNullOrBlank()

            val textWatcher = object : android.text.TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: android.text.Editable?) {
                    // Text made only of whitespace counts as blank, so it keeps Save disabled.
                    positiveButton.isEnabled = !s.isNullOrBlank()
                }
            }
            titleEditText.addTextChangedListener(textWatcher)

            // Covers Cancel, back, outside touches and the dismiss after Save. The listener
            // detaches the watcher and cancels the still-waiting caller.
            dialog.setOnDismissListener {
                titleEditText.removeTextChangedListener(textWatcher)
                cont.cancel()
            }
        }
    }
}
