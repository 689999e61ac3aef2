package com.solvolio.data.favorites.models

import com.solvolio.core.utility.collections.ParametersDictionary
import java.util.UUID

/**
 * A favorited item (app command).
 */
data class FavoriteItem(
    override val id: UUID,
    override val parentId: UUID?,
    override val title: String,
    val appCommand: ParametersDictionary,
    val resourceId: String?,
    override val rank: Long
) : FavoriteElement()
