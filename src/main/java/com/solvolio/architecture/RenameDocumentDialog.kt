/*
 * Shows a modal rename prompt whose text field starts with the current name; the callback receives
 * the edited text only when Save is pressed, and Cancel simply dismisses.
 */
package com.solvolio.architecture

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import com.solvolio.commonlogos.R

class RenameDocumentDialog (val context: Context)
{
    fun createPopupDialog (dialogTitle: String, currentText: String, renameDocument: (String) -> Unit)
    {
        val inflater = LayoutInflater.from(context)
        val dialogLayoutView = inflater.inflate(R.layout.rename_document_popup, null)
        val newDocumentName = dialogLayoutView.findViewById<EditText>(R.id.new_document_name)
        newDocumentName.setText(currentText)
        // Puts the cursor after the last character so typing extends the existing name.
        newDocumentName.setSelection(newDocumentName.text.length)

        val builder = AlertDialog.Builder(context)
        builder
            .setTitle(dialogTitle)
            .setView(dialogLayoutView)
            .setPositiveButton(R.string.save) { _, _ -> renameDocument(newDocumentName.text.toString()) }
            .setNegativeButton(R.string.cancel, null)

        builder.create().show()
    }
}
