package com.solvolio.data.favorites.models

import java.util.UUID

/**
 * Represents properties common to all elements of the Favorites tree,
 * shared by both FavoriteItems and FavoriteFolders.
 */
sealed class FavoriteElement : Comparable<FavoriteElement> {
    /**
     * The main ID of this element.
     */
    abstract val id: UUID

    /**
     * The ID of the parent element.
     *
     * May be null if this is a root-level element.
     */
    abstract val parentId: UUID?

    /**
     * The title of the item.
     */
    abstract val title: String

    /**
     * Numeric rank - used to sort elements into a desired order.
     */
    abstract val rank: Long

    /**
     * This gives a total order in which two elements tie only when rank, title, parentId and id
     * are all equal. Titles compare case-sensitively by UTF-16 code units.
     */
    override fun compareTo(other: FavoriteElement): Int {
        // sort by rank
        val rankComparison = rank.compareTo(other.rank)
        if (rankComparison != 0) return rankComparison

        // if same rank, sort by title
        val titleComparison = title.compareTo(other.title)
        if (titleComparison != 0) return titleComparison

        // if same title, sort by parent ID
        // if one parent ID is null, put it first
        val parentIdComparison = compareUuids(parentId, other.parentId)
        if (parentIdComparison != 0) return parentIdComparison

        // finally by ID
        return compareUuids(id, other.id)
    }

    /**
     * Compares two UUIDs, handling null values.
     * Nulls are sorted before non-null UUIDs.
     */
    private fun compareUuids(a: UUID?, b: UUID?): Int {
        // Equal references, including two nulls, return 0 before the null checks. UUID.compareTo
        // compares its halves as signed longs, so this order can differ from string order.
        return when {
            a == b -> 0
            a == null -> -1
            b == null -> 1
            else -> a.compareTo(b)
        }
    }
}
