package com.solvolio.data.favorites.models

import com.solvolio.core.utility.collections.ParametersDictionary
import com.solvolio.data.xamarin.favoritesapi.models.FavoriteFolderDto
import com.solvolio.data.xamarin.favoritesapi.models.FavoriteItemDto
import java.util.UUID

/**
 * Extension functions to convert DTOs to domain models.
 */

/**
 * Converts FavoriteItemDto to FavoriteItem domain model.
 */
fun FavoriteItemDto.toFavoriteItem(): FavoriteItem {
    // UUID.fromString throws IllegalArgumentException on a malformed id or parentId. A null
    // parentId stays null and marks a root-level item.
    return FavoriteItem(
        id = UUID.fromString(id),
        parentId = parentId?.let { UUID.fromString(it) },
        title = title,
        appCommand = ParametersDictionary(appCommand),
        resourceId = resourceId,
        rank = rank
    )
}

/**
 * Converts FavoriteFolderDto to FavoriteFolder domain model.
 */
fun FavoriteFolderDto.toFavoriteFolder(): FavoriteFolder {
    // The same parsing rules apply here: malformed ids throw, and a null parentId stays null for a
    // root-level folder.
    return FavoriteFolder(
        id = UUID.fromString(id),
        parentId = parentId?.let { UUID.fromString(it) },
        title = title,
        rank = rank
    )
}
