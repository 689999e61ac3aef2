/*
 * One-off favorites events; NavigateToFavorite carries the chosen FavoriteItem to open.
 */
package com.solvolio.commonlogos.favorites

import com.solvolio.data.favorites.models.FavoriteItem

sealed interface FavoritesEvent {
    data class NavigateToFavorite(val item: FavoriteItem) : FavoritesEvent
}
