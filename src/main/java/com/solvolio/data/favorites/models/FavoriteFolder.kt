package com.solvolio.data.favorites.models

import java.util.UUID

/**
 * Folder that contains favorite elements, organized and sorted by rank.
 */
data class FavoriteFolder(
    override val id: UUID,
    override val parentId: UUID?,
    override val title: String,
    override val rank: Long
) : FavoriteElement()
