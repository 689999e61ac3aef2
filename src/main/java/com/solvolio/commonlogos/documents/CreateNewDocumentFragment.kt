/*
 * Shows a dialog that asks for a title for a new document, prefilled from the optional "NewTitle"
 * argument. The view wires a title field to Done and Cancel buttons. Done hands a non-empty title
 * to the parent DocumentSelectorFragment's createNewDocument and closes the dialog, while Cancel
 * just closes it. After the user's first edit, the Done button is enabled only while the field
 * holds text.
 */
package com.solvolio.commonlogos.documents

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.solvolio.commonlogos.R

class CreateNewDocumentFragment : DialogFragment() {
    private var newDocumentTitle = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is read only when arguments exist and hold the key; a key that is present with
        // a null value would fail at the non-null assertion.
        if (arguments != null && requireArguments().containsKey("NewTitle")) {
            newDocumentTitle = requireArguments().getString("NewTitle")!!
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val layoutInflater = layoutInflater
        val view = layoutInflater.inflate(R.layout.create_new_document, null)
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(R.string.new_note_document_dialog_hint)
        builder.setView(view)
        val dialog = builder.create()
        dialog.show()
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.create_new_document, container)
        val editText = view.findViewById<EditText>(R.id.document_title)
        val doneButton = view.findViewById<Button>(R.id.done_button)
        val cancelButton = view.findViewById<Button>(R.id.cancel_button)
        editText.setHint(R.string.document_title)
        editText.setText(newDocumentTitle)
        // The watcher is added after setText, so the prefilled title does not trigger it, and Done
        // keeps its inflated enabled state until the first edit.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Only allow creating a document once a title has been entered
                doneButton.isEnabled = editText.text.toString().isNotEmpty()
            }
        })
        doneButton.setOnClickListener { if (tryCreateNewDocument(editText.text.toString())) dismiss() }
        cancelButton.setOnClickListener { dismiss() }
        return view
    }

    /**
     * Whitespace-only titles pass the empty check. The cast requires this dialog to be shown as a
     * child of DocumentSelectorFragment, and any other parent throws.
     */
    private fun tryCreateNewDocument(title: String?): Boolean {
        if (null == title || title.isEmpty()) return false
        val f = parentFragment as DocumentSelectorFragment
        f.createNewDocument(title)
        return true
    }

    companion object {
        const val TAG = "CreateNewDocumentFragment"
    }
}
