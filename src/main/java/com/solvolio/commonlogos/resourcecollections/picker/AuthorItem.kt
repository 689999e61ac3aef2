package com.solvolio.commonlogos.resourcecollections.picker

/**
 * Represents an author item in the collection picker.
 *
 * @property authorName The name of the author.
 * @property displayTitle The title to display in the UI.
 * @property isSelected Whether this item is currently selected.
 */
data class AuthorItem(
    val authorName: String,
    val displayTitle: String,
    override val isSelected: Boolean
) : CollectionPickerItem
