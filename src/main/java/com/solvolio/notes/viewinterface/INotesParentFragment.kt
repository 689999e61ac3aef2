/*
 * The host fragment of the notes screens, through which child views reach shared behavior. It
 * covers sync status, note creation, search text, and opening modals for anchors, styles,
 * highlights, notebooks, tags and filters. It also handles tile actions, screen navigation, the
 * toolbar with its back navigation, and the screen settings model with its filter list.
 */
package com.solvolio.notes.viewinterface

import androidx.appcompat.widget.Toolbar

import com.solvolio.data.xamarin.mobilenotesapi.models.NoteColor
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteHighlight
import com.solvolio.data.xamarin.mobilenotesapi.models.NoteIndicator
import com.solvolio.notes.model.FilterItemModel
import com.solvolio.notes.model.NotesScreenSettingsModel
import com.solvolio.notes.view.NotesScreenType

interface INotesParentFragment {

    fun setSyncingIcon()

    fun createNewNote(noteId: String?)

    fun updateSearchText(searchText: String)

    fun newNoteHighlightStyle(newStyle: String, highlightStyle: NoteHighlight)

    fun newNoteIconStyle(noteIndicator: NoteIndicator, noteColor: NoteColor)

    fun openAddAnchorsModal()

    fun openNoteStyleModal(noteId: String)

    fun newNotebookSelected(notebookId: String?)

    fun openNotebookModal(notebookId: String?)

    fun splitTile()

    fun changeResource()

    fun closeTile()

    fun closeModal()

    /**
     * Each of these queries pairs with the tile action of the same name above, so a caller can
     * check it before acting.
     */
    fun canSplitTile(): Boolean

    fun canChangeResource(): Boolean

    fun canCloseTile(): Boolean

    fun currentlyVisible(): Boolean

    fun closeModalFragment()

    fun openHighlightStyleModal(noteId: String)

    fun getWorksheetSectionId(): String?

    fun goToNotesScreen(notesScreen: NotesScreenType?, id: String? = null)

    /**
     * The result may be null, so callers must handle a host that has no settings model.
     */
    fun getModel(): NotesScreenSettingsModel?

    fun notifyModelListChanged()

    fun updateCollapsedGroups(groupIdList: List<Long>)

    fun updateModelList(filtersList: List<FilterItemModel>)

    fun getToolbar(): Toolbar

    /**
     * The flag decides whether back navigation shows, and the given action runs when it is
     * clicked.
     */
    fun setBackNavigation(
        showBackNavigation: Boolean,
        previousScreen: NotesScreenType?,
        onClickAction: () -> Unit
    )

    fun isModal(): Boolean

    fun showViewSettings()

    fun isInTopWorksheetSection(): Boolean

    fun openEditTagsModal(noteIds: List<String>)

    fun openFilterModal(searchTerm: String?, notebookId: String?, trashed: Boolean)
}
