/*
 * Shows a full-screen dialog for editing a clipping's title, content and notes, either creating a
 * new clipping or editing one found by document id and clipping id. onCreateView builds a
 * ClippingEditorPresenter from the fragment arguments and pushes every text change into the
 * presenter's rich-text properties. The presenter sends display values back through the
 * IEditClippingView setters. Presenter state is saved into the instance-state bundle and restored
 * in onViewCreated, which runs after the presenter exists. The presenter is initialized on each
 * resume and closed on each pause.
 */
package com.solvolio.commonlogos.clippings

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.view.EditLogosRichText
import com.solvolio.utility.view.text.LogosRichTextToolbarView
import java.util.ArrayList

class ClippingEditorFragment : DialogFragment(), IEditClippingView {
    /**
     * Set only in the new-clipping branch of onCreateView, and later used to decide whether
     * deletion is offered.
     */
    private var isNewClipping: Boolean = false
    private lateinit var presenter: ClippingEditorPresenter
    /**
     * Stays null for new clippings and whenever the arguments carry no ARG_ID entry.
     */
    private var documentId: String? = null

    private lateinit var resourceTitle: TextView
    private lateinit var createdDate: TextView

    private lateinit var clippingTitle: EditLogosRichText
    private lateinit var editClippingToolbar: LogosRichTextToolbarView
    private lateinit var clippingEditor: EditLogosRichText
    private lateinit var editNoteToolbar: LogosRichTextToolbarView
    private lateinit var noteEditor: EditLogosRichText
    private lateinit var documentSelector: Button
    private lateinit var deleteButton: Button
    private lateinit var cancelButton: Button
    private lateinit var doneButton: Button

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.clipping_edit, container, false)
        // A new clipping hands the presenter a copy of the whole arguments bundle (resource id,
        // text range, tags), while an existing clipping passes only its two ids.
        if (requireArguments().getBoolean(ARG_IS_NEW)) {
            presenter = ClippingEditorPresenter(this, Bundle(requireArguments()))
            isNewClipping = true
        } else {
            if (requireArguments().containsKey(ARG_ID)) {
                documentId = requireArguments().getString(ARG_ID)!!
            }

            // Bundle.getLong returns 0 for a missing key, so the containsKey check is what lets
            // the presenter receive null instead of a bogus id 0.
            var clippingId: Long? = null
            if (requireArguments().containsKey(ARG_CLIPPING_ID)) {
                clippingId = requireArguments().getLong(ARG_CLIPPING_ID)
            }

            presenter = ClippingEditorPresenter(this, documentId, clippingId)
        }

        resourceTitle = view.findViewById(R.id.clipping_resource_title)
        createdDate = view.findViewById(R.id.clipping_created_date)
        clippingTitle = view.findViewById(R.id.clipping_title)
        editClippingToolbar = view.findViewById(R.id.edit_clipping_toolbar)
        clippingEditor = view.findViewById(R.id.clipping_editor)
        editNoteToolbar = view.findViewById(R.id.edit_note_toolbar)
        noteEditor = view.findViewById(R.id.note_editor)
        documentSelector = view.findViewById(R.id.document_button)
        deleteButton = view.findViewById(R.id.delete_button)
        cancelButton = view.findViewById(R.id.cancel_button)
        doneButton = view.findViewById(R.id.done_button)

        // Each formatting toolbar is visible only while its own editor holds focus, and it
        // collapses with GONE so it takes no layout space otherwise.
        clippingEditor.setOnFocusChangeListener { _, hasFocus ->
            editClippingToolbar.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }

        noteEditor.setOnFocusChangeListener { _, hasFocus ->
            editNoteToolbar.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }

        // Each edit copies the full rich text into the presenter, so saveChanges works from the
        // latest text without reading the views itself.
        clippingTitle.addTextChangedListener {
            presenter.richTextTitle = clippingTitle.richText
        }

        clippingEditor.addTextChangedListener {
            presenter.richTextContent = clippingEditor.richText
        }

        noteEditor.addTextChangedListener {
            presenter.richTextNotes = noteEditor.richText
        }

        documentSelector.setOnClickListener {
            presenter.openDocumentSelector()
        }

        // Only existing clippings get a delete button; a new clipping has nothing stored to
        // delete.
        if (!isNewClipping) {
            deleteButton.visibility = View.VISIBLE
            deleteButton.setOnClickListener {
                confirmDeletionDialog().show()
            }
        }

        cancelButton.setOnClickListener {
            closeEditor()
        }

        // Saving comes before dismiss, because dismissing leads to onPause and therefore
        // presenter.close.
        doneButton.setOnClickListener {
            presenter.saveChanges()
            closeEditor()
        }

        return view
    }

    override fun onStart() {
        super.onStart()
        // getDialog can be null when the fragment is shown as an ordinary embedded view, so the
        // window is resized only when a dialog exists.
        val dialog = getDialog()

        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window!!.setLayout(width, height)
        }
    }

    //Automatically called after onCreateView
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter is restored only when the bundle holds the entry written by
        // onSaveInstanceState; a first launch has no saved bundle.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_RECOVER)) {
            val parcelable = savedInstanceState.getParcelable<Parcelable>(KEY_RECOVER)!!
            presenter.loadInstanceState(parcelable)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Whatever the presenter returns is stored under KEY_RECOVER and handed back to
        // loadInstanceState on recreation.
        outState.putParcelable(KEY_RECOVER, presenter.saveInstanceState())
    }


    override fun onResume() {
        super.onResume()
        // Paired with close in onPause, so initialize may run several times over one fragment's
        // life.
        presenter.initialize()
    }

    override fun onPause() {
        super.onPause()
        presenter.close()
    }

    /**
     * Forwards a chosen document id to the presenter rather than updating the document button
     * directly.
     */
    override fun setTargetDocumentId(documentId: String) {
        presenter.setTargetDocument(documentId)
    }

    override fun setResourceTitle(referenceBestTitle: String) {
        resourceTitle.text = referenceBestTitle
    }

    override fun setClippingTitle(richTextTitle: String) {
        clippingTitle.richText = richTextTitle
    }

    override fun setDate(createdAtDate: String) {
        createdDate.text = createdAtDate
    }

    override fun setContentText(richTextContent: String) {
        clippingEditor.richText = richTextContent
    }

    override fun setNoteText(richTextNotes: String) {
        noteEditor.richText = richTextNotes
    }

    override fun setDocumentButtonText(documentTitle: String?) {
        documentSelector.text = documentTitle
    }

    /**
     * Child dialogs use the child fragment manager so they are tied to this fragment's lifecycle.
     */
    override fun openDialog(fragment: DialogFragment, tag: String) {
        fragment.show(childFragmentManager, tag)
    }

    fun closeEditor() {
        dismiss()
    }

    /**
     * Deletion is confirmed first; "no" dismisses only the prompt and leaves the editor open.
     */
    private fun confirmDeletionDialog(): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setMessage(R.string.clipping_delete_prompt)
                .setPositiveButton(R.string.dialog_yes_button_caption) { _, _ ->
                    presenter.deleteClipping()
                    // Runs after deleteClipping so the editor closes only once deletion has been
                    // requested.
                    closeEditor()
                }
                .setNegativeButton(R.string.dialog_no_button_caption) { dialog, _ ->
                    dialog.dismiss()
                }
        return builder.create()
    }

    companion object {
        private const val ARG_IS_NEW = "IsNew"
        private const val ARG_ID = "Id"
        private const val ARG_CLIPPING_ID = "ClippingId"
        private const val ARG_RESOURCE_ID = "ResourceId"
        private const val ARG_TEXT_RANGE = "TextRange"
        private const val ARG_TAGS = "Tags"
        /**
         * Bundle key for the presenter's saved parcelable state; the other constants are argument
         * keys.
         */
        private const val KEY_RECOVER = "Recover"

        /**
         * Builds arguments for editing an existing clipping; ARG_IS_NEW false sends onCreateView
         * down the id-based branch.
         */
        fun newInstance(documentId: String, clippingId: Long): ClippingEditorFragment {
            val args = Bundle()
            args.putBoolean(ARG_IS_NEW, false)
            args.putString(ARG_ID, documentId)
            args.putLong(ARG_CLIPPING_ID, clippingId)

            val fragment = ClippingEditorFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Builds arguments for a new clipping; these keys are read by the presenter from the
         * copied bundle, not by this fragment.
         */
        fun newInstance(resourceId: String, textRange: String, tags: List<String>): ClippingEditorFragment {
            val args = Bundle()
            args.putBoolean(ARG_IS_NEW, true)
            args.putString(ARG_RESOURCE_ID, resourceId)
            args.putString(ARG_TEXT_RANGE, textRange)
            args.putStringArrayList(ARG_TAGS, tags as ArrayList<String>)

            val fragment = ClippingEditorFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
