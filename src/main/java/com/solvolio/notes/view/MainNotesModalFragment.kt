/*
 * Hosts the notes tool as a modal. On first view creation it reads the NotesScreen arguments,
 * places a NoteFragment in notes_fragment_container and can also launch the Bible reference picker
 * to add an anchor. Child screens call back through INotesParentFragment. Style, notebook, tag and
 * filter pickers slide into a second container, notes_modal, through openModal, which disables the
 * toolbar and hides the workspace until closeModal restores both. Picker callbacks pass the chosen
 * value to the NoteFragment currently shown and then close the picker. Filter, search and
 * collapsed-group state lives in one NotesScreenSettingsModel, which children read through
 * getModel and replace through the update methods.
 */
package com.solvolio.notes.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.versepicker.BibleReferencePickerScreen
import com.solvolio.core.android.ContextUtility
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteColor
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteHighlight
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteIndicator
import com.solvolio.notes.model.FilterItemModel
import com.solvolio.notes.model.NotesScreenSettingsModel
import com.solvolio.notes.viewinterface.INotesParentFragment
import com.solvolio.notestool.NotesScreen
import com.solvolio.preferences.SettingsScreen
import com.solvolio.preferences.args.SettingsArgs
import com.solvolio.preferences.args.SettingsToDisplay
import com.solvolio.utility.CrashUtility
import com.solvolio.utility.navigation.ScreenNavigator
import com.solvolio.workspace.WorkspaceController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainNotesModalFragment: INotesParentFragment, Hilt_MainNotesModalFragment() {
    companion object {
        private const val TAG = "MainNotesModalFragment"
    }

    private lateinit var toolbar: Toolbar
    /**
     * Set by replaceFragment each time the main container changes; the shown callers only ever
     * pass NOTE.
     */
    private var currentScreen: NotesScreenType = NotesScreenType.MAIN_CATEGORIES
    /**
     * Owned by this host rather than by a child, so filters, search text and collapsed groups
     * outlive child replacement; the update methods store new mutable copies of the lists passed
     * in.
     */
    private var notesScreenSettingsModel = NotesScreenSettingsModel()
    /**
     * Assigned from the NotesScreen arguments in onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var noteId: String

    @Inject
    lateinit var screenNavigator: ScreenNavigator
    @Inject
    lateinit var workspaceController: WorkspaceController

    /**
     * All pickers share the single notes_modal container, so opening one replaces any picker
     * already there. The toolbar is disabled and the workspace hidden so the host chrome cannot be
     * used behind the picker; closeModal undoes both.
     */
    private fun openModal(fragment: Fragment) {
        toolbar.isEnabled = false
        workspaceController.hide()
        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom)
            replace(R.id.notes_modal, fragment)
            commit()
        }
    }

    /**
     * Does nothing when notes_modal is empty, so an extra call neither re-shows the workspace nor
     * re-enables the toolbar. The animations are given again because they apply per transaction.
     */
    override fun closeModal() {
        childFragmentManager.findFragmentById(R.id.notes_modal)?.let {
            childFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom)
                remove(it)
                commit()
            }
            workspaceController.show()
            toolbar.isEnabled = true
        }
    }

    override fun currentlyVisible(): Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        CrashUtility.logMessage(TAG, "mainnotesmodalfragment_oncreateview")

        val view = inflater.inflate(R.layout.notes_modal_main, container, false)

        toolbar = view.findViewById(R.id.toolbar)

        // Default back action; setBackNavigation later replaces this listener with the child
        // screen's own action.
        toolbar.setNavigationOnClickListener {
            screenNavigator.goBack()
        }

        val notesFragmentContainer = view.findViewById<View>(R.id.notes_fragment_container)
        // Taps on the note container are forwarded to the workspace, tagged with this fragment's
        // TAG.
        notesFragmentContainer.setOnClickListener { workspaceController.sendSingleTap(TAG) }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs only when a dialog window exists; ADJUST_NOTHING keeps the keyboard from resizing
        // or panning that window.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        val notesScreen = NotesScreen.fromArgs(requireArguments())
        noteId = notesScreen.noteId
        // After a configuration change the fragment manager restores the child note screen, so the
        // note screen and anchor picker start only on first creation; without the check a new
        // NoteFragment would replace the restored one and the picker would reopen.
        if (childFragmentManager.findFragmentById(R.id.notes_fragment_container) == null) {
            goToNotesScreen(NotesScreenType.NOTE, noteId)
            if (notesScreen.addAnchor) {
                openAddAnchorsModal()
            }
        }
    }

    /**
     * This host is a modal rather than a tile, so splitting, closing and changing resources are
     * reported as unavailable and their actions do nothing.
     */
    override fun isModal(): Boolean = true

    override fun getWorksheetSectionId(): String? = null

    override fun getToolbar(): Toolbar {
        return toolbar
    }

    override fun canSplitTile(): Boolean {
        return false
    }

    override fun canCloseTile(): Boolean {
        return false
    }

    override fun canChangeResource(): Boolean {
        return false
    }

    override fun splitTile() {
    }

    override fun closeTile() {
    }

    override fun changeResource() {
    }

    override fun isInTopWorksheetSection(): Boolean {
        return false
    }

    override fun setSyncingIcon() {
    }

    /**
     * Only NOTE is handled; any other type, or null, leaves the container unchanged.
     */
    override fun goToNotesScreen(notesScreen: NotesScreenType?, noteId: String?) {
        when (notesScreen) {
            NotesScreenType.NOTE -> replaceFragment(createNoteFragment(noteId), notesScreen)
            else -> return
        }
    }

    override fun openNotebookModal(notebookId: String?) {
        val title = getString(R.string.notes_set_notebook_title)
        val hint = getString(R.string.notes_search_notebooks_hint)
        openModal(SelectNotebookFragment.newInstance(notebookId, title, hint))
    }

    override fun openNoteStyleModal(noteId: String) {
        val title = getString(R.string.notes_style_toolbar_title)
        openModal(NoteStyleFragment.newInstance(noteId, title))
    }

    /**
     * The picker returns the selected verses as a String, which goes to whatever NoteFragment the
     * container holds when the result arrives; if it holds something else, the result is dropped.
     */
    override fun openAddAnchorsModal() {
        val pickerTitle = getString(R.string.notes_add_anchor_title)
        screenNavigator.navigateForResult(BibleReferencePickerScreen(pickerTitle)) { selectedVerses: String ->
            val noteFragment = childFragmentManager.findFragmentById(R.id.notes_fragment_container) as? NoteFragment
            noteFragment?.addAnchorToNote(selectedVerses)
        }
    }

    override fun openEditTagsModal(noteIds: List<String>) {
        // One id opens the single-note tags screen; any other count, including zero, opens
        // MultipleTagsFragment with the whole list.
        val fragment = if (noteIds.size == 1) {
            val title = getString(R.string.notes_tags_title)
            TagsFragment.newInstance(noteIds[0], title)
        } else {
            val title = getString(R.string.notes_tags_title)
            MultipleTagsFragment.newInstance(noteIds, title)
        }
        openModal(fragment)
    }

    override fun openHighlightStyleModal(noteId: String) {
        openModal(HighlightStyleFragment.newInstance(noteId, getString(R.string.notes_highlight_toolbar_title)))
    }

    /**
     * Blank strings become null, so the filter screen receives only real values; for example, a
     * search term of "  " is passed as null.
     */
    override fun openFilterModal(searchTerm: String?, notebookId: String?, trashed: Boolean) {
        openModal(
            FilterFragment.newInstance(
                getString(R.string.notes_filter_toolbar_title),
                if (searchTerm.isNullOrBlank()) null else searchTerm,
                if (notebookId.isNullOrBlank()) null else notebookId,
                trashed)
        )
    }

    /**
     * Every picker callback follows this shape: apply the choice to the NoteFragment if one is
     * shown, then close the picker whether or not the choice was applied.
     */
    override fun newNotebookSelected(notebookId: String?) {
        val currentFragment = childFragmentManager.findFragmentById(R.id.notes_fragment_container)
        val noteFragment = currentFragment as? NoteFragment
        noteFragment?.setNoteToNewNotebook(notebookId)
        closeModal()
    }

    override fun newNoteIconStyle(noteIndicator: NoteIndicator, noteColor: NoteColor) {
        val currentFragment = childFragmentManager.findFragmentById(R.id.notes_fragment_container)
        val noteFragment = currentFragment as? NoteFragment
        noteFragment?.setNoteIconStyle(noteIndicator, noteColor)
        closeModal()
    }

    override fun newNoteHighlightStyle(newStyle: String, highlightStyle: NoteHighlight) {
        val currentFragment = childFragmentManager.findFragmentById(R.id.notes_fragment_container)
        val noteFragment = currentFragment as? NoteFragment
        noteFragment?.setNoteHighlightStyle(newStyle, highlightStyle)
        closeModal()
    }

    override fun getModel(): NotesScreenSettingsModel = notesScreenSettingsModel

    override fun updateModelList(filtersList: List<FilterItemModel>) {
        notesScreenSettingsModel.filtersList = filtersList.toMutableList()
    }

    override fun updateSearchText(searchText: String) {
        notesScreenSettingsModel.searchQuery = searchText
    }

    override fun updateCollapsedGroups(groupIdList: List<Long>) {
        notesScreenSettingsModel.collapsedGroups = groupIdList.toMutableList()
    }

    /**
     * Only a NoteListFragment reacts; while the main container holds a NoteFragment, this has no
     * effect.
     */
    override fun notifyModelListChanged() {
        val fragment = childFragmentManager.findFragmentById(R.id.notes_fragment_container) as? NoteListFragment
        fragment?.newFiltersApplied()
    }

    override fun createNewNote(noteId: String?) {
        replaceFragment(createNoteFragment(noteId), NotesScreenType.NOTE)
    }

    /**
     * Leaves the whole modal through the navigator, whereas closeModal dismisses only the inner
     * picker.
     */
    override fun closeModalFragment() {
        screenNavigator.goBack()
    }

    /**
     * Child screens use this to set the toolbar back arrow and its action. The tint goes on after
     * the icon is set because the filter applies to the current drawable, and the null-safe call
     * skips tinting when the icon was cleared. The listener replaces the default goBack.
     */
    override fun setBackNavigation(showBackNavigation: Boolean, previousScreen: NotesScreenType?, onClickAction: () -> Unit) {
        if (showBackNavigation) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        } else {
            toolbar.navigationIcon = null
        }
        ContextUtility.obtainStyledColorAttribute(context, R.attr.toolbarIconColor).also { color ->
            toolbar.navigationIcon?.colorFilter =
                BlendModeColorFilterCompat
                    .createBlendModeColorFilterCompat(color, BlendModeCompat.MODULATE)
        }
        toolbar.setNavigationOnClickListener {
            onClickAction()
        }
    }

    override fun showViewSettings() {
        val builder = SettingsArgs(settingsToDisplay = SettingsToDisplay(true))
        // Sends an analytics event, then opens settings with the display section enabled.
        TrackerUtility.sendEvent("Reading Action", "Display Settings")
        screenNavigator.navigate(SettingsScreen(builder))
    }

    /**
     * No animation and no back-stack entry, so the swap is immediate and back does not return to
     * the previous child.
     */
    private fun replaceFragment(fragment: Fragment, notesScreen: NotesScreenType) {
        currentScreen = notesScreen
        childFragmentManager.beginTransaction().apply {
            replace(R.id.notes_fragment_container, fragment)
            commit()
        }
    }

    private fun createNoteFragment(noteId: String?): Fragment {
        val title = getString(R.string.notes_note_title)
        return NoteFragment.newInstance(noteId, title, null)
    }
}
