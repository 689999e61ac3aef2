/*
 * Shows an AlertDialog with a text field filled with the current name and the cursor at its end.
 * Save passes the field's text to the callback at the moment it is pressed, with no trimming or
 * check, so an empty name still reaches it; Cancel only closes the dialog.
 */
package com.solvolio.utility.view

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText

import com.solvolio.commonlogos.R

class RenameDocumentDialog(val context: Context) {

    fun createPopupDialog(dialogTitle: String,
                          currentText: String,
                          renameDocument: (newName: String) -> Unit) {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.rename_document_popup, null)
        val editText = dialogView.findViewById<EditText>(R.id.new_document_name)

        editText.setText(currentText)
        editText.setSelection(editText.text.length)

        val builder = AlertDialog.Builder(context)
            .setTitle(dialogTitle)
            .setView(dialogView)
            .setPositiveButton(R.string.save) { _, _ ->
                renameDocument(editText.text.toString())
            }
            .setNegativeButton(R.string.cancel, null)

            builder.create().show()

    }
}
