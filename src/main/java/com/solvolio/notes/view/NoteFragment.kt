/*
 * Shows and edits one note inside a notes parent fragment: a rich-text body, a list of anchors,
 * the notebook title, the last-edit time and a toolbar borrowed from the parent. A NotePresenter
 * loads and saves the note and calls back into the INoteView methods here (setUpNote,
 * setNotebookTitle, noteSaved, updateAnchors, addRichTextToNote). User actions go the other way:
 * formatting commands go straight to the editor display, while anchor, style, notebook and trash
 * actions go to the presenter or to the parent's modals. A blank noteId marks a note that has not
 * been saved yet; noteSaved later supplies the real id and applies any notebook or style change
 * that was waiting for it. setUpToolbar must run before the style-icon methods, because they
 * change the menu items of that toolbar.
 */
package com.solvolio.notes.view

import android.Manifest
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.databinding.NoteBinding
import com.solvolio.commonlogos.view.EditLogosRichText
import com.solvolio.core.android.ContextUtility
import com.solvolio.core.android.DeprecatedBroadcastManager
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.core.utility.DispatcherCaller
import com.solvolio.core.utility.subscription.Subscription
import com.solvolio.data.network.mobilemediaapi.client.MobileMediaApiClient
import com.solvolio.data.tracking.documents.NewDocumentTracker
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteAnchorDto
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteColor
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteHighlight
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteIndicator
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteKind
import com.solvolio.digitallibrary.LogosEditorDisplay
import com.solvolio.notes.model.LastEditUnit
import com.solvolio.notes.model.NoteHighlightIcon
import com.solvolio.notes.model.NoteIcon
import com.solvolio.notes.model.NoteIconStyle
import com.solvolio.notes.view.edittabs.NoteEditTabsViewManager
import com.solvolio.notes.viewinterface.IAnchorClickListener
import com.solvolio.notes.viewinterface.INoteView
import com.solvolio.notes.viewinterface.INotesParentFragment
import com.solvolio.notes.viewpresenter.NotePresenter
import com.solvolio.richtext.RichTextSerializer
import com.solvolio.utility.unsubscribeAll
import com.solvolio.utility.android.display.Display
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.utility.view.CollapsibleToolbar
import com.solvolio.utility.view.popup.linkpreview.LinkPreviewPopup
import com.solvolio.utility.view.popup.navigationoptions.NavigationOptionsPopup
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.WorkspaceController
import com.solvolio.workspace.model.WorksheetSectionPositionChangeObserver

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

import javax.inject.Inject

import kotlin.math.max

import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * Implements INoteView so the presenter can drive the screen, and IAnchorClickListener so anchor
 * rows in NoteAnchorsAdapter can report clicks and removals back here.
 */
class NoteFragment : Hilt_NoteFragment(), INoteView, IAnchorClickListener {

    @Inject
    lateinit var newDocumentTracker: NewDocumentTracker

    /**
     * Read only by updateTabMode, to choose between automatic and fixed tab layout.
     */
    @Inject
    lateinit var display: Display

    @Inject
    lateinit var screenNavigator: ScreenNavigator

    @Inject
    lateinit var workspaceController: WorkspaceController

    /**
     * Used to check whether this note's worksheet section is on top and to open or navigate to a
     * section for goToScreen.
     */
    @Inject
    lateinit var workspaceManager: IWorkspaceManager

    @Inject
    lateinit var navigationOptionsPopupFactory: NavigationOptionsPopup.Factory

    @Inject
    lateinit var linkPreviewPopupFactory: LinkPreviewPopup.Factory

    @Inject
    lateinit var richTextSerializer: RichTextSerializer

    @Inject
    lateinit var mediaClient: MobileMediaApiClient

    /**
     * Id of the note on screen; a blank value means a new, unsaved note. Most presenter calls read
     * it, so it must be set before they run, because reading an unset lateinit property throws.
     * noteSaved replaces it with the id the presenter returns.
     */
    internal lateinit var noteId: String
    internal lateinit var fragmentTitle: String
    internal lateinit var richTextBodyField: EditLogosRichText
    internal lateinit var loadingProgress: ProgressBar
    internal lateinit var anchorsRecyclerView: RecyclerView
    internal lateinit var anchorsGroup: ConstraintLayout
    internal lateinit var anchorsExpandToggle: ImageView
    internal lateinit var anchorsDivider: View
    internal lateinit var collapsedAnchorText: TextView
    internal lateinit var addAnchorsButton: TextView
    internal lateinit var notebookTitle: TextView
    internal lateinit var lastEditTime: TextView
    /**
     * Set only through setToolbarStyleIcon; ensureColorFilterSet checks isInitialized because the
     * highlight icon can be tinted before any style has been received.
     */
    internal lateinit var noteStyle: NoteIconStyle
    /**
     * Stays null until setUpNote; NoteKind.response hides the style icons in a modal and makes
     * onDestroyView delete a blank answer.
     */
    private var noteKind: NoteKind? = null
    private var adapter: NoteAnchorsAdapter? = null
    /**
     * Screen to return to; null means the note was opened without one, so dismiss closes the
     * parent modal instead of navigating.
     */
    internal var previousScreen: NotesScreenType? = null
    internal var notebookId: String? = null
    /**
     * Set when a notebook is chosen while noteId is still blank; noteSaved then moves the newly
     * saved note into notebookId.
     */
    private var updateNotebookForNewNote: Boolean = false
    /**
     * When true, noteSaved applies noteStyle to the just-saved note once and then clears the flag.
     */
    internal var updateStyleForNewNote: Boolean = false
    /**
     * Starts false, so the first openCloseAnchorSection call expands the section.
     */
    private var anchorSectionExpanded = false
    /**
     * Absolute path of the temp file handed to the camera; written by createImageFile and read
     * back in openCameraImage after the camera reports success.
     */
    private var cameraImagePath: String? = null
    /**
     * Set to true by every setUpNote call, before the body text is replaced.
     */
    internal var initialSetRichTextSize: Boolean = false
    /**
     * True only when setUpNote received non-null contents.
     */
    internal var initialSetRichText: Boolean = false
    /**
     * Reported by isActive; onDestroyView sets it back to false.
     */
    internal var active = false;

    internal lateinit var noteScrollView: NestedScrollView
    internal lateinit var noteEditTabsViewManager: NoteEditTabsViewManager
    /**
     * Holds a delayed save of the body text; onPause checks isPending so that unsaved edits are
     * written at once instead of being dropped.
     */
    internal lateinit var noteSaveDispatcherCaller: DispatcherCaller
    /**
     * The save action onPause runs directly after cancelling the pending delayed call.
     */
    internal lateinit var saveRichText: Runnable
    internal lateinit var notebook: LinearLayout;
    internal lateinit var setNotebookIcon: ImageView;

    internal var presenter: NotePresenter? = null;

    /**
     * Last orientation seen, so onConfigurationChanged can tell a real rotation from other
     * configuration changes.
     */
    internal var orientation: Int = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Filled in onResume and emptied in onPause, so observers live only while the fragment is
     * resumed.
     */
    private val subscriptions = mutableListOf<Subscription>();

    /**
     * Reloads the note when a "NoteUpdated" broadcast names this note. The broadcast is ignored
     * while the parent reports it is currently visible, so an open modal is not reloaded
     * underneath the user.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A parent that is not an INotesParentFragment counts as not visible, so the broadcast
            // is handled.
            val modal = (parentFragment as? INotesParentFragment)?.currentlyVisible() ?: false;
            if (intent.action == "NoteUpdated" && !modal) {
                var noteId: String? = null
                if (intent.hasExtra("NoteId")) {
                    noteId = intent.extras?.getString("NoteId");
                }
                 // Example: an extra of "abc" while this fragment shows "abc" reloads the note; a
                 // missing, blank or different id only logs an error.
                 if(!noteId.isNullOrBlank() && this@NoteFragment.noteId == noteId) {
                    this@NoteFragment.presenter?.loadNote(this@NoteFragment.noteId)
                }
                else {
                    Log.e("NotesNoteFragment", "Note ID is not valid: ${intent.extras}");
                }
            }
        }
    }

    /**
     * Does nothing when no toolbar is set, i.e. before setUpToolbar or when the parent has no
     * toolbar.
     */
    private fun enableToolbarItems(enable: Boolean) {
        toolbar?.let {
            for (index in 0 until it.menu.size()) {
                val item = it.menu.getItem(index)
                item.isEnabled = enable;
            }
        }
    }

    /**
     * The launchers are created as property initializers because the Activity Result API requires
     * registration before the fragment is started. A null Uri means the user cancelled, and
     * nothing is inserted.
     */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) {
        it?.let {
            openImage(it);
        }
    }

    /**
     * The result is true only when the camera saved a picture into the Uri given at launch; the
     * path was already stored in cameraImagePath.
     */
    private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) {
        if (it) {
            openCameraImage();
        }
    }

    /**
     * Opens the camera only if permission is granted; a refusal ends the flow silently.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) {isGranted ->
        if (isGranted) {
            openCameraForImage();
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is not kept; updateTabMode binds the existing view again when it needs the
        // tabs.
        return NoteBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // View setup runs in the view lifecycle's coroutine scope, so it is cancelled if the view
        // is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            setUpViewCreated(view);
        }
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter("NoteUpdated")
        // Registered only while resumed; onPause unregisters it, so updates that arrive while
        // paused are not applied.
        DeprecatedBroadcastManager.registerReceiver(receiver, filter)

        // Watches for position changes of this note's worksheet section and refreshes the split
        // and close menu items while the fragment is visible. If subscribe returns null, nothing
        // is added to subscriptions.
        WorksheetSectionPositionChangeObserver()
            .subscribe(getNotesParentFragment()?.getWorksheetSectionId()) {
                if (isVisible) {
                    setupWorkspaceRelatedMenuItems()
                }
            }
            ?.addTo(subscriptions)
    }

    override fun onPause() {
        super.onPause();
        subscriptions.unsubscribeAll();

        // Flushes a pending delayed save: cancelling and then running saveRichText directly writes
        // the latest text before the fragment leaves the screen.
        if (noteSaveDispatcherCaller.isPending) {
            noteSaveDispatcherCaller.cancel();
            saveRichText.run();
        }
        DeprecatedBroadcastManager.unregisterReceiver(receiver);
        // Hides the keyboard and drops focus, so the editor does not stay in edit mode in the
        // background.
        exitEditMode()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // When a modal response note is closed with only whitespace in its body, the empty answer
        // is deleted. Example: a response note whose body is "  " is removed; a body of "Yes" is
        // kept.
        if (isModal()) {
            if (noteId.isNotBlank() && NoteKind.response == noteKind) {
                val noteContents = richTextBodyField.plainText
                if (noteContents.isBlank()) {
                    Log.d("NotesNoteFragment", "Deleting empty answer")
                    presenter?.deleteEmptyAnswer(noteId)
                }
            }
        }
        // From here on isActive reports false to the presenter.
        active = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Jobs are cancelled when the fragment itself is destroyed, not just its view, so they
        // outlive a view recreation.
        presenter?.cancelJobs()
        adapter?.cancelJobs()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a real change of orientation leaves edit mode; updateTabMode runs on every
        // configuration change because the display size class may have changed.
        if (newConfig.orientation != orientation) {
            Log.d(
                "NotesNoteFragment",
                "Screen rotation from $orientation to ${newConfig.orientation}"
            );
            orientation = newConfig.orientation;
            exitEditMode()
        }
        updateTabMode()
    }

    override fun exitEditMode() {
        richTextBodyField.showIme(false)
        richTextBodyField.clearFocus()
    }

    fun isInTopSplitSection(): Boolean {
        // False when there is no notes parent or it has no worksheet section id.
        getNotesParentFragment()?.getWorksheetSectionId()?.let { worksheetSectionId ->
            return workspaceManager.isWorksheetSectionOnTop(worksheetSectionId)
        }
        return false;
    }

    fun isModal(): Boolean {
        // A parent that is not an INotesParentFragment counts as not modal.
        return getNotesParentFragment()?.isModal() ?: false;
    }

    fun getNotesParentFragment(): INotesParentFragment? {
        return parentFragment as? INotesParentFragment;
    }

    override fun isActive(): Boolean {
        return active;
    }

    override fun progressBarVisible(visible: Boolean) {
        loadingProgress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Called by the presenter once the note is loaded. It resets the font size to 11 if the editor
     * display is ready, sets the body and last-edit text, asks for the notebook title of a saved
     * note, updates the style icons and rebuilds the anchor list.
     */
    override fun setUpNote(
        contents: String?,
        noteAnchors: List<NoteAnchorDto>?,
        lastEdit: String,
        lastEditUnit: LastEditUnit,
        noteIconStyle: NoteIconStyle,
        noteKind: NoteKind
    ) {
        this.noteKind = noteKind;
        initialSetRichTextSize = true;
        if (richTextBodyField.editorDisplay.isInitialized) {
            richTextBodyField.editorDisplay.setFontSize(11);
            noteEditTabsViewManager.updateStyleInformation();
        }

        // Null contents leave this flag false, so the body is set without counting as an initial
        // text.
        initialSetRichText = contents != null;
        richTextBodyField.setRichText(contents);
        lastEditTime.text = getLastEditString(lastEdit, lastEditUnit);

        // A new note has no notebook to look up yet, so the title stays as it was.
        if (noteId.isNotBlank()) {
            presenter?.setNotebookTitle(noteId);
        }

        if (noteIconStyle != null) {
            setToolbarStyleIcon(noteIconStyle);
        } else {
            setToolbarStyleIcon(NoteIconStyle.emptyStyle);
        }

        // A new adapter replaces the previous one on each call, so anchors from an earlier load
        // are not kept.
        adapter = NoteAnchorsAdapter(
            noteAnchors ?: listOf(),
            this,
            viewLifecycleOwner.lifecycleScope,
        )
        anchorsRecyclerView.adapter = adapter
        // Only a null list hides the anchor section; an empty list keeps it visible with no rows,
        // so anchors can still be added.
        noteAnchors?.let {
            anchorsGroup.visibility = View.VISIBLE
            anchorsDivider.visibility = View.VISIBLE
            anchorsRecyclerView.visibility = View.VISIBLE
        } ?: run {
            anchorsGroup.visibility = View.GONE
            anchorsDivider.visibility = View.GONE
            anchorsRecyclerView.visibility = View.GONE
        }
    }

    /**
     * Applies a style picked for the note and refreshes the notebook title if the note already has
     * an id.
     */
    override fun setNewNoteStyle(noteIconStyle: NoteIconStyle) {
        if (noteId.isNotBlank()) {
            presenter?.setNotebookTitle(noteId);
        }
        setToolbarStyleIcon(noteIconStyle);
    }

    /**
     * Records the notebook so that goToPreviousScreen can return to its notes list and noteSaved
     * can file a new note there.
     */
    override fun setNotebookTitle(title: String, notebookId: String) {
        notebookTitle.text = title;
        this.notebookId = notebookId;
        if (noteId.isBlank()) {
            //If this is a new note, then it needs to be added to the notebook.
            updateNotebookForNewNote = true;
        }
    }

    /**
     * Clearing notebookId makes goToPreviousScreen fall back to the notebooks list instead of a
     * specific notebook.
     */
    override fun setNotebookTitleDefault() {
        notebookTitle.text = resources.getString(R.string.notes_set_notebook_title);
        notebookId = null;
    }

    override fun updateAnchors(noteAnchors: List<NoteAnchorDto>) {
        adapter?.replaceItems(noteAnchors);
    }

    override fun removeAnchor(noteAnchor: NoteAnchorDto) {
        adapter?.removeItem(noteAnchor);
    }

    /**
     * The presenter passes the id of the saved note, which for a new note is its first real id.
     * Style and notebook changes that were waiting for that id are applied here.
     */
    override fun noteSaved(noteId: String) {
        Log.i("NotesNoteFragment","Note ($noteId) has been saved");
        this@NoteFragment.noteId = noteId;
        lastEditTime.text = getString(R.string.notes_saved)
        if (updateStyleForNewNote) {
            presenter?.setNewIconStyle(noteId, noteStyle.indicator, noteStyle.color);
            updateStyleForNewNote = false;
        }
        if (updateNotebookForNewNote) {
            presenter?.switchNotebook(noteId, notebookId);
        }
    }

    /**
     * Falls back to the main categories screen; with a parent of another type nothing happens.
     */
    override fun noteError() {
        if (parentFragment is INotesParentFragment) {
            (parentFragment as INotesParentFragment).goToNotesScreen(NotesScreenType.MAIN_CATEGORIES)
        }
    }

    override fun previousScreen() {
        goToPreviousScreen();
    }

    /**
     * Leaves a modal before navigating, so the destination section is not opened behind it.
     */
    override fun goToScreen(worksheetIndex: Int, settings: String) {
        if (isModal()) {
            //If we're in a modal, exit the modal, and then navigate to the destination.
            screenNavigator.goBack();
        }
        workspaceManager.navigateOrAddSection(settings, worksheetIndex);
    }

    override fun addRichTextToNote(richTextXml: String) {
        // Inserts at the later of the cursor saved when the image picker or camera was opened and
        // the current cursor. Example: saved 12 and current 0 gives 12; saved 12 and current 20
        // gives 20.
        val cursorPosition = max(cursorPositionForImage, richTextBodyField.editorDisplay.cursorIndex);
        richTextBodyField.editorDisplay.setSelection(cursorPosition, cursorPosition);
        richTextBodyField.editorDisplay.pasteRichText(richTextXml);
    }

    /**
     * itemClicked runs in a coroutine tied to the view, so it stops if the view is destroyed.
     */
    override fun onItemClick(noteAnchor: NoteAnchorDto) {
        viewLifecycleOwner.lifecycleScope.launch {
            presenter?.itemClicked(noteAnchor);
        }
    }

    override fun onItemRemove(noteAnchor: NoteAnchorDto) {
        // Passes the current note id so the presenter removes the anchor from this note.
        presenter?.removeItem(this.noteId, noteAnchor);
    }

    override fun toggleBold() {
        richTextBodyField.editorDisplay.setStyleValue(
            LogosEditorDisplay.EStyleType.EStyleType_Bold,
            LogosEditorDisplay.EContextualModifier.EContextualModifier_Toggle
        );
    }

    override fun toggleItalic() {
        richTextBodyField.editorDisplay.setStyleValue(
            LogosEditorDisplay.EStyleType.EStyleType_Italic,
            LogosEditorDisplay.EContextualModifier.EContextualModifier_Toggle
        );
    }

    override fun toggleUnderline() {
        richTextBodyField.editorDisplay.setStyleValue(
            LogosEditorDisplay.EStyleType.EStyleType_Underline,
            LogosEditorDisplay.EContextualModifier.EContextualModifier_Toggle
        );
    }

    override fun toggleStrikeThrough() {
        richTextBodyField.editorDisplay.setStyleValue(
            LogosEditorDisplay.EStyleType.EStyleType_StrikeThrough,
            LogosEditorDisplay.EContextualModifier.EContextualModifier_Toggle
        );
    }

    override fun toggleSuperscript() {
        richTextBodyField.editorDisplay.setStyleValue(
            LogosEditorDisplay.EStyleType.EStyleType_Superscript,
            LogosEditorDisplay.EContextualModifier.EContextualModifier_Toggle
        );
    }

    override fun toggleSubscript() {
        richTextBodyField.editorDisplay.setStyleValue(
            LogosEditorDisplay.EStyleType.EStyleType_Subscript,
            LogosEditorDisplay.EContextualModifier.EContextualModifier_Toggle
        );
    }

    override fun clearFormatting() {
        richTextBodyField.editorDisplay.clearFormatting();
    }

    override fun alignLeft() {
        richTextBodyField.editorDisplay.setParagraphAlignment(LogosEditorDisplay.EParagraphAlignment.EParagraphAlignment_Left);
    }

    override fun alignCenter() {
        richTextBodyField.editorDisplay.setParagraphAlignment(LogosEditorDisplay.EParagraphAlignment.EParagraphAlignment_Center);
    }

    override fun alignRight() {
        richTextBodyField.editorDisplay.setParagraphAlignment(LogosEditorDisplay.EParagraphAlignment.EParagraphAlignment_Right);
    }

    override fun increaseIndent() {
        richTextBodyField.editorDisplay.setStyleValue(
            LogosEditorDisplay.EStyleType.EStyleType_ParagraphIndent,
            LogosEditorDisplay.EContextualModifier.EContextualModifier_Increment
        );
    }

    override fun decreaseIndent() {
        richTextBodyField.editorDisplay.setStyleValue(
            LogosEditorDisplay.EStyleType.EStyleType_ParagraphIndent,
            LogosEditorDisplay.EContextualModifier.EContextualModifier_Decrement
        );
    }

    /**
     * Bulleted becomes no list; any other style, numbered included, becomes bulleted. Example: a
     * numbered paragraph turns into a bulleted one in one tap.
     */
    override fun toggleBullets() {
        val isStyleBulleted = richTextBodyField.editorDisplay.styles.paragraphListStyle ==
                LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_Bulleted;
        richTextBodyField.editorDisplay.setParagraphListStyle(
            if (isStyleBulleted) LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_None
            else LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_Bulleted
        );
    }

    /**
     * Numbered becomes no list; any other style, bulleted included, becomes numbered.
     */
    override fun toggleOrderedList() {
        val isStyleOrder = richTextBodyField.editorDisplay.styles.paragraphListStyle ==
                LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_Numbered;
        richTextBodyField.editorDisplay.setParagraphListStyle(
            if (isStyleOrder) LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_None
            else LogosEditorDisplay.EParagraphListStyle.EParagraphListStyle_Numbered
        );
    }

    /**
     * Steps from the current style's size, so 11 becomes 12; no limit is applied here.
     */
    override fun increaseTextSize() {
        richTextBodyField.editorDisplay.setFontSize(richTextBodyField.editorDisplay.styles.fontSize + 1);
    }

    /**
     * Steps down from the current style's size, so 11 becomes 10.
     */
    override fun decreaseTextSize() {
        richTextBodyField.editorDisplay.setFontSize(richTextBodyField.editorDisplay.styles.fontSize - 1);
    }

    override fun changeTextColor(color: Int) {
        richTextBodyField.editorDisplay.setFontColor(color);
    }

    override fun changeBackgroundColor(color: Int) {
        richTextBodyField.editorDisplay.setBackgroundColor(color);
    }

    override fun changeTypeface(sinaiTypeface: String) {
        richTextBodyField.editorDisplay.setFont(sinaiTypeface);
    }

    /**
     * Cursor index remembered when leaving for the camera or photo picker, because the editor's
     * cursor can change before the uploaded image comes back through addRichTextToNote.
     */
    private var cursorPositionForImage: Int = 0;

    /**
     * Records the cursor, then opens the camera at once if the CAMERA permission is held, or asks
     * for it and continues in requestPermissionLauncher. Without a context nothing happens.
     */
    override fun openCamera() {
        cursorPositionForImage = richTextBodyField.editorDisplay.cursorIndex;
        context?.let {context ->
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCameraForImage()
            } else {
                requestPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    override fun openPhotoLibrary() {
        cursorPositionForImage = richTextBodyField.editorDisplay.cursorIndex;
        pickImageLauncher.launch("image/*")
    }

    /**
     * A cancellable dialog whose OK button simply dismisses it; no retry is offered.
     */
    override fun noInternetWarning() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.notes_insert_image_no_internet_title)
            .setMessage(R.string.notes_insert_image_no_internet_message)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.cancel()
            }
        builder.setCancelable(true)
        builder.create().show()
    }

    /**
     * Forwards the chosen notebook for the current note id to the presenter.
     */
    fun setNoteToNewNotebook(notebookId: String?) {
        presenter?.switchNotebook(noteId, notebookId);
    }

    fun setNoteIconStyle(noteIndicator: NoteIndicator, noteColor: NoteColor) {
        presenter?.setNewIconStyle(noteId, noteIndicator, noteColor);
    }

    fun setNoteHighlightStyle(newStyle: String, highlightStyle: NoteHighlight) {
        presenter?.setNewHighlightStyle(noteId, newStyle, highlightStyle);
    }

    /**
     * The presenter adds the anchor; the section is shown here even if it was hidden because the
     * note had no anchors.
     */
    fun addAnchorToNote(reference: String) {
        presenter?.addAnchor(noteId, reference);
        //If the anchors section is hidden, then we should show it.
        anchorsRecyclerView.visibility = View.VISIBLE
        anchorsGroup.visibility = View.VISIBLE
        anchorsDivider.visibility = View.VISIBLE
    }

    /**
     * Buttons are disabled briefly before the suspending call, so a second tap cannot start it
     * again.
     */
    private fun openInNotesTool() {
        disableButtons()
        viewLifecycleOwner.lifecycleScope.launch {
            presenter?.openInNotesTool(noteId);
        }
    }

    private fun openNoteStyle() {
        disableButtons();
        if (parentFragment is INotesParentFragment) {
            (parentFragment as INotesParentFragment).openNoteStyleModal(noteId)
        }
    }

    /**
     * Refreshes the highlight icon's background tint before the highlight style modal opens.
     */
    private fun openHighlightStyle() {
        disableButtons();
        ensureColorFilterSet();
        if (parentFragment is INotesParentFragment) {
            (parentFragment as INotesParentFragment).openHighlightStyleModal(noteId)
        }
    }

    /**
     * Flips the expanded flag and rotates the arrow: 0 degrees when expanded, -90 when collapsed.
     * A collapsed section replaces the list and add button with one text line of anchor titles, or
     * "" when no adapter exists yet.
     */
    fun openCloseAnchorSection() {
        anchorSectionExpanded = !anchorSectionExpanded

        anchorsExpandToggle.animate().rotation(if(anchorSectionExpanded) 0f else -90f).start()

        if (anchorSectionExpanded)
        {
            anchorsRecyclerView.visibility = View.VISIBLE
            addAnchorsButton.visibility = View.VISIBLE
            collapsedAnchorText.visibility = View.GONE
        } else {
            anchorsRecyclerView.visibility = View.GONE
            addAnchorsButton.visibility = View.GONE
            collapsedAnchorText.visibility = View.VISIBLE

            collapsedAnchorText.text = adapter?.getAnchorTitles() ?: ""
        }
    }

    fun addAnchor()
    {
        // Disables the buttons, then asks the parent to open the add-anchors modal; with a parent
        // of another type nothing opens.
        disableButtons();
        if (parentFragment is INotesParentFragment) {
            (parentFragment as INotesParentFragment).openAddAnchorsModal()
        }
    }

    private fun editTags() {
        // Tag editing takes a list of note ids; here it holds only the current note.
        disableButtons();
        if (parentFragment is INotesParentFragment) {
            (parentFragment as INotesParentFragment).openEditTagsModal(listOf(noteId))
        }
    }

    /**
     * Asks the presenter to trash the note, then leaves the screen through dismiss.
     */
    private fun trashNote() {
        presenter?.trashNote(noteId)
        dismiss()
    }

    /**
     * Hides the keyboard and disables the toolbar items and the notebook control for 333 ms, so
     * repeated taps in that window are ignored. The re-enable is posted to the main looper's
     * queue.
     */
    fun disableButtons() {
        //Close keyboard then disable all buttons.
        exitEditMode()
        enableToolbarItems(false)
        notebook.isEnabled = false;

        //Wait for a third of a second, then reenable buttons.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            enableToolbarItems(true)
            notebook.isEnabled = true;
        }, 333)
    }

    /**
     * Tints the background layer of the highlight icon with the note colour using MODULATE.
     * Returns early until a style has been set. It requires setUpToolbar to have loaded the note
     * menu, because the cast to LayerDrawable throws otherwise.
     */
    private fun ensureColorFilterSet() {
        if (!this::noteStyle.isInitialized) {
            return;
        }
        val styleBackgroundColor = ContextCompat.getColor(requireContext(), noteStyle.colorResource)
        val highlightMenuItem = toolbar?.menu?.findItem(R.id.highlight_style)
        val drawable = highlightMenuItem?.icon as LayerDrawable
        drawable.findDrawableByLayerId(R.id.style_background).colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(styleBackgroundColor, BlendModeCompat.MODULATE);
    }

    /**
     * Returns true only when the parent is currently visible and the screen was left: with no
     * previous screen the parent modal closes, otherwise goToPreviousScreen runs. Returns false
     * when nothing was done.
     */
    fun dismiss(): Boolean {
        if (getNotesParentFragment()?.currentlyVisible() == true) {
            if (previousScreen == null) {
                closeParentModal();
            } else {
                goToPreviousScreen();
            }
            return true;
        }
        return false;
    }

    /**
     * Example: previousScreen NOTES_FOR_NOTEBOOK with notebookId "nb1" opens that notebook's
     * notes; the same screen with a null or blank notebookId opens the notebooks list; any other
     * screen is opened as it is. Nothing happens without a previous screen or a notes parent.
     */
    private fun goToPreviousScreen() {
        if (previousScreen != null) {
            getNotesParentFragment()?.let { parentFragment ->
                if (notebookId != null && notebookId?.isNotBlank() == true && previousScreen == NotesScreenType.NOTES_FOR_NOTEBOOK) {
                    parentFragment.goToNotesScreen(previousScreen ?: return, notebookId ?: return)
                } else if (previousScreen == NotesScreenType.NOTES_FOR_NOTEBOOK) {
                    parentFragment.goToNotesScreen(NotesScreenType.NOTEBOOKS)
                } else {
                    previousScreen?.let { previousScreen ->
                        parentFragment.goToNotesScreen(previousScreen)
                        }
                }
            }
        }
    }

    fun closeParentModal() {
        getNotesParentFragment()?.closeModalFragment()
    }

    /**
     * Takes the parent's toolbar, inflates the note menu into it, tints most icons, sets item
     * visibility and installs the click handler. Call it before setUpNote or setNewNoteStyle,
     * which change the icons of this menu.
     */
    fun setUpToolbar() {
        // Reset first, so that without a parent toolbar the later menu helpers do nothing.
        toolbar = null;
        getNotesParentFragment()?.getToolbar()?.let {
            toolbar = it;

            // Note style and highlight style icons should not have tint applied.
            (it as? CollapsibleToolbar)?.excludeMenuItemsFromDefaultIconTint(
                R.id.note_style,
                R.id.highlight_style,
            )

            it.title = getString(R.string.notes_individual_note_title)

            val parent = getNotesParentFragment();
            val isModal = parent?.isModal() ?: false;
            // A back arrow is shown outside a modal, and inside a modal only when there is a
            // screen to go back to.
            if (!isModal || this.previousScreen != null) {
                parent?.setBackNavigation(true, previousScreen) {
                    goToPreviousScreen()
                }
            }

            val menu: Menu = it.menu
            // Cleared before inflating, so calling setUpToolbar again does not add a second copy
            // of every item.
            menu.clear()
            val menuInflater = MenuInflater(context)
            menuInflater.inflate(R.menu.note_toolbar_menu, menu)

            //Color icon to regular color.
            val menuItemColor = ContextUtility.obtainStyledColorAttribute(
                requireContext(),
                R.attr.menuItemIconTintColor
            )

            // Excludes note_style and highlight_style, whose icons carry the note's own colours.
            val itemList = listOf(
                R.id.open_in_notes_tool,
                R.id.add_anchor,
                R.id.edit_tags,
                R.id.trash_note,
                R.id.note_view_settings,
                R.id.split_tile,
                R.id.close_tile,
                R.id.change_resource,
            )

            // findItem is called without a null check, so every id in the list must exist in the
            // inflated menu.
            for (item in itemList) {
                val drawable = menu
                    .findItem(item)
                    .icon

                drawable?.apply {
                    colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        menuItemColor,
                        BlendModeCompat.SRC_IN
                    )
                }
            }

            // Opening in the notes tool is offered only inside a modal.
            menu.findItem(R.id.open_in_notes_tool)?.isVisible = getNotesParentFragment()?.isModal() ?: false
            menu.findItem(R.id.change_resource)?.isVisible = getNotesParentFragment()?.canChangeResource() ?: false

            // Split and close items depend on the current workspace layout; onResume's observer
            // refreshes them again when the section moves.
            setupWorkspaceRelatedMenuItems()
            parent?.setSyncingIcon()

            // Returns true for every item, so the toolbar treats each click as handled even for
            // ids not listed.
            it.setOnMenuItemClickListener { item ->
                when(item.itemId) {
                    R.id.open_in_notes_tool -> openInNotesTool()
                    R.id.highlight_style -> openHighlightStyle()
                    R.id.note_style -> openNoteStyle()
                    R.id.add_anchor -> addAnchor()
                    R.id.edit_tags -> editTags()
                    R.id.trash_note -> trashNote()
                    R.id.note_view_settings -> getNotesParentFragment()?.showViewSettings()
                    R.id.split_tile -> getNotesParentFragment()?.splitTile()
                    R.id.close_tile -> getNotesParentFragment()?.closeTile()
                    R.id.change_resource -> getNotesParentFragment()?.changeResource()
                }
                return@setOnMenuItemClickListener true
            }
        }
    }

    /**
     * Shows the split and close tile items only when the parent allows them; no-op without a
     * toolbar.
     */
    private fun setupWorkspaceRelatedMenuItems() {
        val menu = toolbar?.menu

        if (menu != null) {
            menu.findItem(R.id.split_tile)?.isVisible = getNotesParentFragment()?.canSplitTile() ?: false
            menu.findItem(R.id.close_tile)?.isVisible = getNotesParentFragment()?.canCloseTile() ?: false
        }
    }

    /**
     * noteStyle is stored first because the three helpers that follow read it.
     */
    private fun setToolbarStyleIcon(noteIconStyle: NoteIconStyle) {
        noteStyle = noteIconStyle;
        setToolbarNoteIcon();
        setToolbarHighlightStyle();
        ensureColorFilterSet();
    }

    /**
     * Rebuilds the note-style icon layers. An indicatorForeground of 0 gets an empty drawable; the
     * background is tinted with the note colour unless colorResource is 0 or the indicator is
     * hidden. Requires the toolbar menu with a LayerDrawable icon, as the cast throws otherwise.
     */
    private fun setToolbarNoteIcon() {
        val menuItem = toolbar?.menu?.findItem(R.id.note_style)
        val drawable = menuItem?.icon as LayerDrawable;
        drawable.setDrawableByLayerId(R.id.style_background, ContextCompat.getDrawable(requireContext(), noteStyle.indicatorBackground))
        if (noteStyle.indicatorForeground != 0) {
            drawable.setDrawableByLayerId(
                R.id.style_foreground,
                ContextCompat.getDrawable(requireContext(), noteStyle.indicatorForeground)
            );
        } else {
            drawable.setDrawableByLayerId(
                R.id.style_foreground,
                ContextCompat.getDrawable(requireContext(), R.drawable.empty_drawable)
            );
        }

        val styleBackgroundDrawable = drawable.findDrawableByLayerId(R.id.style_background);
        if (noteStyle.colorResource != 0) {
            if (noteStyle.indicator != NoteIndicator.hidden) {
                styleBackgroundDrawable.colorFilter =
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        ContextCompat.getColor(
                            requireContext(),
                            noteStyle.colorResource
                        ), BlendModeCompat.MODULATE
                    );
            } else {
                styleBackgroundDrawable.clearColorFilter();
            }
        } else {
            styleBackgroundDrawable.clearColorFilter();
        }
        // Example: a response note shown in a modal hides the icon; in any other case it stays
        // visible.
        menuItem.isVisible = (NoteKind.response != noteKind || !isModal());
    }

    /**
     * Rebuilds the highlight-style icon. The foreground comes from NoteHighlightIcon; a coloured
     * background box is added only when NoteHighlightIcon.setBackgroundColor allows it. In that
     * case a foreground that is not light is tinted black.
     */
    private fun setToolbarHighlightStyle() {
        val menuItem = toolbar?.menu?.findItem(R.id.highlight_style)
        val drawable = menuItem?.icon as LayerDrawable;
        drawable.invalidateSelf();

        val highlightResource = NoteHighlightIcon.getHighlightResource(noteStyle, false);
        drawable.setDrawableByLayerId(R.id.style_foreground, ContextCompat.getDrawable(requireContext(), highlightResource));

        drawable.setDrawableByLayerId(R.id.style_background,
            ContextCompat.getDrawable(requireContext(), R.drawable.empty_drawable));

        val styleBackgroundDrawable = drawable.findDrawableByLayerId(R.id.style_background);
        // When no background is used, the layer keeps the empty drawable set just above and any
        // tint is cleared.
        if (NoteHighlightIcon.setBackgroundColor(noteStyle)) {
            if (!NoteIcon.useLightForegroundColor(noteStyle.color)) {
                val styleForegroundDrawable = drawable.findDrawableByLayerId(R.id.style_foreground)
                styleForegroundDrawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        Color.BLACK, BlendModeCompat.MODULATE)
            }
            drawable.setDrawableByLayerId(R.id.style_background, ContextCompat.getDrawable(requireContext(), R.drawable.ic_menu_note_background_box))
            drawable.findDrawableByLayerId(R.id.style_background).colorFilter =
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                            ContextCompat.getColor(
                                    requireContext(),
                                    noteStyle.colorResource
                            ), BlendModeCompat.MODULATE
                    );
        } else {
            styleBackgroundDrawable.clearColorFilter();
        }
        // Uses the same visibility rule as the note-style icon, so both are hidden together for a
        // response note in a modal.
        menuItem.isVisible = (NoteKind.response != noteKind || !isModal());
    }

    /**
     * Picks the plural resource for the unit and fills in the number, then wraps it in
     * notes_last_edits. Example: "3" with HOURS gives the hours plural for 3. SECONDS uses a fixed
     * string and ignores the value. Any unit except SECONDS needs a numeric string, because toInt
     * throws otherwise.
     */
    private fun getLastEditString(lastEditValue: String, lastEditUnit: LastEditUnit): String {
        var lastEditString: String;
        lastEditString = when (lastEditUnit) {
            LastEditUnit.YEARS -> lastEditTime.resources.getQuantityString(R.plurals.notes_edit_years, lastEditValue.toInt(), lastEditValue.toInt())
            LastEditUnit.MONTHS -> lastEditTime.resources.getQuantityString(R.plurals.notes_edit_months, lastEditValue.toInt(), lastEditValue.toInt())
            LastEditUnit.DAYS -> lastEditTime.resources.getQuantityString(R.plurals.notes_edit_days, lastEditValue.toInt(), lastEditValue.toInt())
            LastEditUnit.HOURS -> lastEditTime.resources.getQuantityString(R.plurals.notes_edit_hours, lastEditValue.toInt(), lastEditValue.toInt())
            LastEditUnit.MINUTES -> lastEditTime.resources.getQuantityString(R.plurals.notes_edit_minutes, lastEditValue.toInt(), lastEditValue.toInt())
            LastEditUnit.SECONDS -> lastEditTime.resources.getString(R.string.notes_edit_seconds)
        }

        lastEditString = lastEditTime.resources.getString(R.string.notes_last_edits, lastEditString)
        return lastEditString
    }

    /**
     * Creates a temp file, wraps it in a content Uri from FileProvider under the authority
     * "<package>.fileprovider" and hands that Uri to the camera. An IOException from creating the
     * file is printed and the camera does not open.
     */
    private fun openCameraForImage() {
        //Open camera.
        try {
            val imageFile = createImageFile()
            val uri = FileProvider.getUriForFile(requireContext(), "${ApplicationUtility.getPackageName()}.fileprovider", imageFile)
            takePictureLauncher.launch(uri)
        }
        catch (ex: IOException) {
            ex.printStackTrace();
        }
    }

    @Throws(IOException::class)
    private fun createImageFile() : File {
        // App-specific external pictures directory; if it is null, File.createTempFile falls back
        // to the default temporary directory.
        val storageDir: File? = context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a unique middle part, so every capture gets a new file such as
        // NoteInsert_<digits>.jpg.
        val imagePath: File = File.createTempFile("NoteInsert_", ".jpg", storageDir)
        cameraImagePath = imagePath.absolutePath;
        return imagePath;
    }

    /**
     * Uploads the photo the camera wrote to cameraImagePath; with no path stored it logs and
     * returns. The content type comes from the file URL's connection and is turned into a media
     * type for the upload.
     */
    private fun openCameraImage() {
        val imagePath = cameraImagePath;
        if (imagePath.isNullOrBlank()) {
            Log.e("NotesNoteFragment", "Camera Image File path is not set.")
            return;
        }
        val insertImageFile = File(imagePath);
        val insertImageUrl = insertImageFile.toURI().toURL();
        val contentType = insertImageUrl.openConnection().contentType;
        val request = FileInputStream(imagePath);
        presenter?.uploadImage(request, contentType.toMediaTypeOrNull());
    }

    /**
     * Opens the picked Uri through the content resolver and uploads it with the type the resolver
     * reports; a null stream skips the upload, and a FileNotFoundException is logged.
     */
    private fun openImage(imageUri: Uri) {
        try {
            context?.contentResolver?.openInputStream(imageUri)?.let {
                presenter?.uploadImage(it, activity?.contentResolver?.getType(imageUri)?.let { contentTypeUri -> contentTypeUri.toMediaTypeOrNull()})
            }
        }
        catch (ex: FileNotFoundException) {
            Log.e("NotesNoteFragment", "Image file not found: $imageUri")
        }
    }

    /**
     * Large displays let the tabs size themselves; others use fixed tabs. Nothing happens when the
     * view does not exist.
     */
    fun updateTabMode() {
        view?.let {
            val binding = NoteBinding.bind(it);
            binding.noteEditTabs?.tabMode = if (display.isLarge()) TabLayout.MODE_AUTO else TabLayout.MODE_FIXED
        }
    }

    /**
     * Set by setUpToolbar; all menu helpers read it and skip their work or fail their cast while
     * it is null.
     */
    private var toolbar: Toolbar? = null

    companion object {
        /**
         * Builds the fragment's argument bundle. A null or empty noteId is left out, which opens a
         * new note; previousScreen is stored only when given.
         */
        fun newInstance (
            noteId: String?,
            fragmentTitle: String,
            previousScreen: NotesScreenType?,
        ): NoteFragment {
            val bundle = Bundle()
            if (!noteId.isNullOrEmpty()) {
                bundle.putString("NoteId", noteId)
            }
            bundle.putString("FragmentTitle", fragmentTitle)
            previousScreen?.let {
                bundle.putSerializable("PreviousScreen", previousScreen);
            }

            val fragment = NoteFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
