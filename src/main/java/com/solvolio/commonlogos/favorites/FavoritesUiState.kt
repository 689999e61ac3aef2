/*
 * Immutable favorites screen state, starting as loading with no children, folder or pending
 * deletion.
 */
package com.solvolio.commonlogos.favorites

import com.solvolio.data.favorites.models.FavoriteElement
import com.solvolio.data.favorites.models.FavoriteFolder

/**
 * All fields have defaults, so FavoritesUiState() equals the initial loading state.
 */
data class FavoritesUiState(
    val children: List<FavoriteElement> = emptyList(),
    val currentFolder: FavoriteFolder? = null,
    val folderStack: List<FavoriteFolder> = emptyList(),
    val isLoading: Boolean = true,
    val confirmDelete: FavoriteElement? = null,
    val confirmDeleteHasChildren: Boolean = false
)
