/*
 * Builds the list shown on the saved-layouts screen and carries out the layout actions chosen
 * there. Each action gets the user's choice from a dialog object passed in by the caller, then
 * changes data through the layout store or workspace manager, and then rebuilds the list with
 * updateSavedLayouts, which publishes it to savedLayouts. The list always starts with the
 * currently open header and entry, then an optional recently closed section of at most two
 * entries, then an optional saved section. closeDialog signals that the screen should be
 * dismissed.
 */
package com.solvolio.workspace.savedlayouts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.data.infrastructure.injection.coroutines.IODispatcher
import com.solvolio.workspace.IWorksheetSectionManager
import com.solvolio.workspace.IWorkspaceManager
import com.solvolio.workspace.model.WorkspaceKind
import com.solvolio.workspace.savedlayouts.dialog.DeleteLayoutDialog
import com.solvolio.workspace.savedlayouts.dialog.NewLayoutDialog
import com.solvolio.workspace.savedlayouts.dialog.NewLayoutResult
import com.solvolio.workspace.savedlayouts.dialog.RenameLayoutDialog
import com.solvolio.workspace.savedlayouts.dialog.SaveLayoutDialog
import com.solvolio.workspace.savedlayouts.models.SavedLayout
import com.solvolio.workspace.savedlayouts.models.SavedLayoutHeaderKind
import com.solvolio.workspace.savedlayouts.models.SavedLayoutListItem
import com.solvolio.workspace.savedlayouts.models.toSavedLayout
import com.solvolio.workspace.savedlayouts.store.SavedLayoutStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SavedLayoutsViewModel(
	private val workspaceManager: IWorkspaceManager,
	private val savedLayoutStore: SavedLayoutStore,
	private val worksheetSectionManager: IWorksheetSectionManager,
	@IODispatcher private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {
	// ----- Properties -----

	private val _savedLayouts: MutableStateFlow<List<SavedLayoutListItem>> = MutableStateFlow(emptyList())
	/**
	 * Holds an empty list until the first rebuild started in init finishes.
	 */
	val savedLayouts: StateFlow<List<SavedLayoutListItem>> = _savedLayouts

	/**
	 * Has no replay, so an emission made while nothing is collecting is lost.
	 */
	private val _closeDialog: MutableSharedFlow<Unit> = MutableSharedFlow()
	val closeDialog = _closeDialog.asSharedFlow()

	// ----- Constructor -----

	init {
		viewModelScope.launch {
			updateSavedLayouts()
		}
	}

	// ----- Methods -----

	private suspend fun updateSavedLayouts() {
		coroutineScope {
			// Only this conversion runs on the IO dispatcher; the rest of the rebuild stays on the
			// caller's context.
			val currentLayout = withContext(ioDispatcher) {
				workspaceManager.currentWorkspace.toSavedLayout()
			}
			// An unsaved layout is always marked as changed; for a saved layout, the store
			// decides.
			val hasUnsavedChanges = currentLayout is SavedLayout.Unsaved
					|| savedLayoutStore.doesCurrentWorkspaceHaveUnsavedChanges()

			val items: MutableList<SavedLayoutListItem> = mutableListOf()

			items.add(SavedLayoutListItem.Header(SavedLayoutHeaderKind.CURRENTLY_OPEN))
			items.add(SavedLayoutListItem.Layout.Open(currentLayout, hasUnsavedChanges))

			// The recent and saved sections are loaded concurrently; the recent one looks up
			// `getSectionAbbreviatedTitle` for every non-empty section.
			val recentlyClosedSection = async {
				val otherRecentLayouts = workspaceManager.getRecentWorkspaces()
					.filter { it.workspaceKind == WorkspaceKind.ADVANCED }
					.sortedByDescending { it.lastAccessed }
					.map {
						// Empty sections from all worksheets are dropped, and a workspace with no
						// sections left yields null and is removed below.
						val sections = it.worksheets.flatMap { it.sections }
							.filterNot { it.isEmpty() }
						if (sections.isEmpty()) {
							return@map null
						}
						val abbreviatedNames = sections.mapNotNull { section ->
							worksheetSectionManager.getSectionAbbreviatedTitle(section)
						}
						// joinToString uses its default ", " separator, so the titles "A" and "B"
						// become "A, B".
						SavedLayoutListItem.Layout.Recent(it.toSavedLayout(), abbreviatedNames.joinToString())
					}
					.filterNotNull()
					.filter { it.viewModel.id != currentLayout.id && it.viewModel is SavedLayout.Unsaved }
					.take(2)
				if (otherRecentLayouts.isNotEmpty()) {
					listOf(SavedLayoutListItem.Header(SavedLayoutHeaderKind.RECENTLY_CLOSED)) + otherRecentLayouts
				} else {
					emptyList()
				}
			}

			val otherSavedLayouts = async {
				val otherSavedLayouts = savedLayoutStore.getSavedLayouts()
					.filter { it.workspaceKind == WorkspaceKind.ADVANCED }
					.sortedByDescending { it.lastAccessed }
					.filter { it.id != currentLayout.id }
					.map {
						SavedLayoutListItem.Layout.Saved(it.toSavedLayout())
					}
				if (otherSavedLayouts.isNotEmpty()) {
					listOf(SavedLayoutListItem.Header(SavedLayoutHeaderKind.SAVED)) + otherSavedLayouts
				} else {
					emptyList()
				}
			}

			// Awaiting in this order keeps recently closed before saved, whichever job finishes
			// first.
			items += recentlyClosedSection.await()
			items += otherSavedLayouts.await()

			_savedLayouts.value = items
		}
	}

	/**
	 * Returns false without prompting when the selected layout is already open, and true after
	 * switching.
	 */
	suspend fun open(selectedLayout: SavedLayout, saveDialog: SaveLayoutDialog): Boolean {
		val currentLayout = workspaceManager.currentWorkspace.toSavedLayout()
		if (selectedLayout.id == currentLayout.id) {
			return false
		}

		// Runs before switching, so pending changes to the open saved layout can be stored while
		// it is still current.
		promptSaveCurrentWorkspace(saveDialog)

		when (selectedLayout) {
			is SavedLayout.Saved -> {
				savedLayoutStore.setCurrentWorkspaceFromLayout(selectedLayout.id)
			}

			is SavedLayout.Unsaved -> {
				// A recent unsaved layout is reopened from the store
				workspaceManager.openWorkspace(savedLayoutStore.getLayout(selectedLayout.id))
			}
		}
		return true
	}

	suspend fun saveCurrentWorkspace() {
		val workspace = workspaceManager.currentWorkspace
		savedLayoutStore.saveLayout(workspace)
		updateSavedLayouts()
	}

	suspend fun promptSaveCurrentWorkspace(saveDialog: SaveLayoutDialog) {
		val layout = workspaceManager.currentWorkspace.toSavedLayout()
		// Unsaved layouts never get a prompt; a saved layout gets one only when the store reports
		// changes.
		if (layout !is SavedLayout.Saved) {
			return
		}

		val hasUnsavedChanges = savedLayoutStore.doesCurrentWorkspaceHaveUnsavedChanges()
		if (!hasUnsavedChanges) {
			return
		}

		if (saveDialog.show(layout.title)) {
			saveCurrentWorkspace()
		}
	}

	suspend fun create(currentLayout: SavedLayout, renameDialog: RenameLayoutDialog) {
		val selectedTitle = renameDialog.show(currentLayout)
		// Unlike rename, the title goes to the store without a blank or unchanged check.
		savedLayoutStore.createLayout(currentLayout.id, selectedTitle)
		updateSavedLayouts()
	}

	suspend fun rename(layout: SavedLayout.Saved, renameDialog: RenameLayoutDialog) {
		val selectedTitle = renameDialog.show(layout)
		// An unchanged or blank title leaves the store and the list as they are.
		if (selectedTitle == layout.title) {
			return
		}
		if (selectedTitle.isBlank()) {
			return
		}
		savedLayoutStore.renameLayout(layout.id, selectedTitle)
		updateSavedLayouts()
	}

	suspend fun duplicate(layout: SavedLayout.Saved, renameDialog: RenameLayoutDialog) {
		val title = renameDialog.show(layout, true)
		savedLayoutStore.duplicateLayout(layout.id, title)
		updateSavedLayouts()
	}

	suspend fun delete(layout: SavedLayout.Saved, deleteDialog: DeleteLayoutDialog) {
		val shouldDelete = deleteDialog.show(layout)
		if (!shouldDelete) {
			return
		}
		savedLayoutStore.deleteLayout(layout.id)
		updateSavedLayouts()
	}

	fun closeOpenLayout() {
		// Launched rather than suspending, so callers continue before the workspace is emptied;
		// closeDialog fires only after the list is rebuilt.
		viewModelScope.launch {
			workspaceManager.openEmptyWorkspace()
			updateSavedLayouts()
			_closeDialog.emit(Unit)
		}
	}

	suspend fun createNewLayout(
		newLayoutDialog: NewLayoutDialog,
		renameLayoutDialog: RenameLayoutDialog,
		saveLayoutDialog: SaveLayoutDialog,
	) {
		val currentWorkspace = workspaceManager.currentWorkspace
		val currentLayout = currentWorkspace.toSavedLayout()

		// The dialog is told whether the open layout is a saved one.
		when (newLayoutDialog.show(currentLayout is SavedLayout.Saved)) {
			NewLayoutResult.SAVE_OPEN_LAYOUT -> {
				create(currentLayout, renameLayoutDialog)
				// closeOpenLayout already rebuilds the list and emits closeDialog, hence the early
				// return.
				closeOpenLayout()
				return
			}

			NewLayoutResult.COPY_OPEN_LAYOUT -> {
				// The copy is made with an empty title, create then sets its title through the
				// rename dialog, and only then does the copy become the current workspace.
				val workspace = savedLayoutStore.duplicateLayout(currentWorkspace, "")
				val workspaceLayout = workspace.toSavedLayout()
				create(workspaceLayout, renameLayoutDialog)
				savedLayoutStore.setCurrentWorkspaceFromLayout(workspaceLayout.id)
			}

			NewLayoutResult.EMPTY_LAYOUT -> {
				promptSaveCurrentWorkspace(saveLayoutDialog)
				closeOpenLayout()
				return
			}
		}

		// Only the COPY_OPEN_LAYOUT branch reaches this point.
		updateSavedLayouts()
		_closeDialog.emit(Unit)
	}
}
