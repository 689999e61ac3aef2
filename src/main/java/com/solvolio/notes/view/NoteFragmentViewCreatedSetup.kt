/*
 * Sets up a NoteFragment once its view exists: it binds the layout, creates the presenter, reads
 * the arguments, assigns view fields and attaches listeners, then asks the presenter to load the
 * note. Edits in the rich text body pass through a text listener to a DispatcherCaller, which runs
 * the saveRichText Runnable to hand the text and style to the presenter. Focus on the body starts
 * the edit tabs and hides the workspace controller and disables its paging; losing focus reverses
 * this. The presenter must exist before the edit tabs manager is built, since that manager
 * receives presenter!!.
 */
package com.solvolio.notes.view

import android.os.Build
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.databinding.NoteBinding
import com.solvolio.core.utility.DispatcherCaller
import com.solvolio.notes.model.NoteIconStyle
import com.solvolio.notes.view.edittabs.NoteEditTabsViewManager
import com.solvolio.notes.viewinterface.INotesParentFragment
import com.solvolio.notes.viewpresenter.NotePresenter
import com.solvolio.utility.android.BackButtonLifecycleObserver

internal suspend fun NoteFragment.setUpViewCreated(rootView: View) {
    val noteBinding = NoteBinding.bind(rootView)

    active = true
    presenter = NotePresenter(
        this,
        richTextSerializer,
        mediaClient,
        workspaceManager,
        newDocumentTracker,
    )

    val args = requireArguments()
    // A missing NoteId becomes an empty string, not null, and is passed on that way to
    // saveRichText and loadNote.
    noteId = args.getString("NoteId").orEmpty()
    // FragmentTitle is required: the !! throws a NullPointerException if it is absent.
    fragmentTitle = args.getString("FragmentTitle")!!
    // From API 33 the typed getSerializable is used; older versions cast with as?, so a value of
    // another type gives null instead of a ClassCastException.
    previousScreen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        args.getSerializable("PreviousScreen", NotesScreenType::class.java)
    } else {
        args.getSerializable("PreviousScreen") as? NotesScreenType
    }

    noteScrollView = noteBinding.noteScrollView
    notebook = noteBinding.setNotebook

    notebook.setOnClickListener {
        // The buttons are disabled even when the parent does not implement INotesParentFragment
        // and no modal opens.
        disableButtons()
        (parentFragment as? INotesParentFragment)?.openNotebookModal(notebookId)
    }

    notebookTitle = noteBinding.setNotebookTitle

    setNotebookIcon = noteBinding.setNotebookIcon
    setNotebookIcon.setColorFilter(
        ContextCompat.getColor(
            requireContext(),
            R.color.editor_item_icon_tint_color,
        ),
    )

    lastEditTime = noteBinding.noteLastEditTime

    richTextBodyField = noteBinding.richTextNoteBodyField
    richTextBodyField.setAnalyticsPanel("Notes")

    loadingProgress = noteBinding.loadingProgressInclude.loadingProgress

    noteBinding.noteAnchorGroupInclude.apply {
        // The qualifier is needed because the binding has properties with the same names, which a
        // bare name inside apply would refer to.
        this@setUpViewCreated.anchorsGroup = anchorsGroup
        anchorsExpandToggle = expanderToggle
        anchorsRecyclerView = anchors
        anchorsRecyclerView.layoutManager = LinearLayoutManager(context)
        this@setUpViewCreated.addAnchorsButton = addAnchorsButton
        collapsedAnchorText = collapsedAnchorList
    }
    anchorsDivider = noteBinding.anchorDivider

    anchorsExpandToggle.setOnClickListener {
        openCloseAnchorSection()
    }

    noteBinding.noteAnchorGroupInclude.anchorsTitle.setOnClickListener {
        openCloseAnchorSection()
    }

    addAnchorsButton.setOnClickListener {
        addAnchor()
    }

    anchorsGroup.setOnClickListener {
        // Falls back to "NotesNoteFragment" when there is no notes parent or it returns no section
        // id.
        workspaceController.sendSingleTap(
            getNotesParentFragment()?.getWorksheetSectionId() ?: "NotesNoteFragment",
        )
    }

    saveRichText = Runnable {
        // A blank noteId marks a note that is not stored yet. A non-default style is flagged so it
        // is applied when the new note is first saved.
        // noteStyle is lateinit and may not have been set yet
        val currentNoteStyle = try {
            noteStyle
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        if (noteId.isBlank()) {
            if (currentNoteStyle != null && currentNoteStyle != NoteIconStyle.defaultStyle) {
                updateStyleForNewNote = true
            }
        }

        Log.i(
            "NotesNoteFragment",
            "Asking presenter (${System.identityHashCode(presenter)}) to save note " +
                "($noteId) rich text as:\n\t${richTextBodyField.richText}",
        )
        // If presenter is null, nothing is saved and only the log line runs.
        presenter?.saveRichTextContent(
            noteId,
            richTextBodyField.richText,
            currentNoteStyle ?: NoteIconStyle.defaultStyle,
        )
    }

    noteSaveDispatcherCaller = DispatcherCaller(2000L, saveRichText)

    val noteScrollPositionHelper = NoteScrollPositionHelper(noteScrollView, richTextBodyField)
    orientation = resources.configuration.orientation
    noteEditTabsViewManager = NoteEditTabsViewManager(
        requireActivity(),
        noteBinding,
        richTextBodyField,
        presenter!!,
        noteScrollPositionHelper,
    )
    noteEditTabsViewManager!!.initialise()

    richTextBodyField.addTextChangedListener {
        // While initialSetRichTextSize is true, a change only clears it. The next change, while
        // initialSetRichText is true, only clears that flag. Only after both are false does an
        // edit scroll and schedule a save, so if both start true, the first two changes are
        // skipped.
        if (!initialSetRichTextSize) {
            if (!initialSetRichText) {
                // Scrolls only when the cursor is out of view, to the position the helper
                // computes.
                if (noteScrollPositionHelper.isCursorHidden()) {
                    noteScrollView.smoothScrollTo(
                        0,
                        noteScrollPositionHelper.getPositionToScrollTo(),
                    )
                }

                lastEditTime.text = getString(R.string.notes_saving)
                // Each edit calls callSoon on the same caller built with 2000L, rather than saving
                // directly.
                noteSaveDispatcherCaller.callSoon()
            }
            initialSetRichText = false
        }
        initialSetRichTextSize = false
    }

    richTextBodyField.setOnFocusChangeListener { _, focused ->
        if (focused) {
            // Whether the note is in the top split section is read again on each focus gain.
            noteEditTabsViewManager!!.start(isInTopSplitSection())
            workspaceController.hide()
            workspaceController.disablePaging()
        } else {
            noteEditTabsViewManager!!.stop()
            workspaceController.show()
            workspaceController.enablePaging()
        }
    }

    richTextBodyField.setOnRichTextLinkClickedListener(
        NoteLinkListener(this@setUpViewCreated, rootView),
    )

    setUpToolbar()

    // Handle the back button when shown as a modal
    if (isModal()) {
        // The first lambda always returns true, so when shown as a modal a back press always leads
        // to dismiss().
        val backButtonLifecycleObserver = BackButtonLifecycleObserver(
            activity,
            { true },
            {
                dismiss()
            },
        )
        lifecycle.addObserver(backButtonLifecycleObserver)
    }

    // The note is loaded only after every listener is attached.
    presenter?.loadNote(noteId)
    TrackerUtility.sendView("/notes", noteId)

    updateTabMode()
}
