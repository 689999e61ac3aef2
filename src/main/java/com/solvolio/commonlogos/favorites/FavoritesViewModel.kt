package com.solvolio.commonlogos.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.solvolio.commonlogos.app.Logos4AppCommandUtility
import com.solvolio.data.favorites.FavoritesRepository
import com.solvolio.data.favorites.models.FavoriteElement
import com.solvolio.data.favorites.models.FavoriteFolder
import com.solvolio.data.favorites.models.FavoriteItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * ViewModel for the Favorites browser screen.
 * Manages folder navigation stack, element loading, and delete logic.
 */
class FavoritesViewModel(
    private val favoritesRepository: FavoritesRepository
) : ViewModel() {

    companion object {
        private fun isSupportedElement(element: FavoriteElement): Boolean =
            when (element) {
                is FavoriteFolder -> true
                is FavoriteItem -> Logos4AppCommandUtility.isSupportedFavoriteFeature(element.appCommand)
            }
    }

    private val _uiState = MutableStateFlow(FavoritesUiState())
    val uiState: StateFlow<FavoritesUiState> = _uiState

    private val _events = MutableSharedFlow<FavoritesEvent>()
    val events: SharedFlow<FavoritesEvent> = _events.asSharedFlow()

    init {
        // Load default folder and initial elements
        viewModelScope.launch {
            loadInitialData()
        }

        // Auto-refresh when favorites change
        viewModelScope.launch {
            // collectLatest cancels an unfinished refresh when a newer change arrives.
            favoritesRepository.favoritesChanged.collectLatest {
                refreshCurrentFolder()
            }
        }
    }

    private suspend fun loadInitialData() {
        val defaultFolderResult = favoritesRepository.getDefaultFolder()
        val defaultFolder = defaultFolderResult.getOrNull()

        // Build initial folder stack: if the default folder is the only top-level element, start there
        val initialStack = mutableListOf<FavoriteFolder>()
        if (defaultFolder != null) {
            val rootElements = favoritesRepository.getChildren(null).getOrNull() ?: emptyList()
            // Start inside the default folder only when it is the sole root element; otherwise the
            // stack stays empty and the root level is shown.
            if (rootElements.size == 1 && defaultFolder == rootElements[0]) {
                initialStack.add(defaultFolder)
            }
        }

        _uiState.value = _uiState.value.copy(
            currentFolder = initialStack.lastOrNull(),
            folderStack = initialStack,
            isLoading = false
        )

        refreshCurrentFolder()
    }

    /** Navigate into a folder */
    fun navigateToFolder(folder: FavoriteFolder) {
        // Work on a copy so the list held by the current state is never mutated.
        val stack = _uiState.value.folderStack.toMutableList()
        // Avoid pushing the same folder twice
        if (folder != stack.lastOrNull()) {
            stack.add(folder)
        }
        _uiState.value = _uiState.value.copy(
            currentFolder = folder,
            folderStack = stack
        )
        viewModelScope.launch {
            refreshCurrentFolder()
        }
    }

    /** Navigate back one folder level. Returns true if navigation was consumed. */
    fun navigateBack(): Boolean {
        val stack = _uiState.value.folderStack.toMutableList()
        // An empty stack means the root level, so there is nothing to pop and the back press is
        // not consumed.
        if (stack.isEmpty()) return false

        stack.removeLastOrNull()
        // Popping the last folder leaves currentFolder null, which refreshes the root level.
        val newCurrent = stack.lastOrNull()

        _uiState.value = _uiState.value.copy(
            currentFolder = newCurrent,
            folderStack = stack
        )
        viewModelScope.launch {
            refreshCurrentFolder()
        }
        return true
    }

    /** Handle item/folder click */
    fun onItemClick(element: FavoriteElement) {
        when (element) {
            is FavoriteFolder -> navigateToFolder(element)
            is FavoriteItem -> viewModelScope.launch {
                _events.emit(FavoritesEvent.NavigateToFavorite(element))
            }
        }
    }

    /** Request delete - checks for children first */
    fun requestDelete(element: FavoriteElement) {
        viewModelScope.launch {
            // A failed lookup counts as having no children.
            val children = favoritesRepository.getChildren(element.id.toString()).getOrNull()
            val hasChildren = !children.isNullOrEmpty()

            _uiState.value = _uiState.value.copy(
                confirmDelete = element,
                confirmDeleteHasChildren = hasChildren
            )
        }
    }

    /** Confirm delete of the pending element and its children */
    fun confirmDelete() {
        val element = _uiState.value.confirmDelete ?: return
        // The dialog is cleared before the async delete, so a second call finds no pending element
        // and returns early.
        _uiState.value = _uiState.value.copy(confirmDelete = null)

        viewModelScope.launch {
            // Children are processed before the element itself is deleted.
            deleteFoldersChildren(element.id.toString())
            favoritesRepository.deleteFavorite(element.id.toString())
        }
    }

    /** Dismiss delete dialog */
    fun dismissDelete() {
        _uiState.value = _uiState.value.copy(confirmDelete = null)
    }

    /** Refresh element list for the current folder */
    private suspend fun refreshCurrentFolder() {
        val currentFolderId = _uiState.value.currentFolder?.id?.toString()
        val elements = favoritesRepository.getChildren(currentFolderId).getOrNull() ?: emptyList()
        // Folders are always listed; items are hidden when their app command is not supported.
        val filteredElements = elements.filter(::isSupportedElement)

        _uiState.value = _uiState.value.copy(children = filteredElements)
    }

    /**
     * Recursively delete all children of a folder. Unsupported elements are
     * moved to the top level instead of being deleted.
     */
    private suspend fun deleteFoldersChildren(elementId: String?) {
        if (elementId == null) return

        // If the children cannot be read, nothing below this folder is touched.
        val children = favoritesRepository.getChildren(elementId).getOrNull() ?: return

        for (child in children) {
            val grandChildren = favoritesRepository.getChildren(child.id.toString()).getOrNull() ?: emptyList()
            // A child that has children of its own is recursed into first and then deleted.
            if (grandChildren.isNotEmpty()) {
                deleteFoldersChildren(child.id.toString())
                favoritesRepository.deleteFavorite(child.id.toString())
            } else if (isSupportedElement(child)) {
                favoritesRepository.deleteFavorite(child.id.toString())
            } else {
                // Unsupported leaves are not deleted but moved to the top level (null parent), so
                // entries this screen hides are kept.
                favoritesRepository.moveFavorite(child.id.toString(), null, null)
            }
        }
    }
}
