package com.solvolio.commonlogos.resourcecollections.picker

/**
 * Represents a user-created collection.
 *
 * @property collectionId The ID of the collection.
 * @property title The title of the collection.
 * @property isSelected Whether this collection is currently selected.
 */
data class UserCollectionItem(
    val collectionId: String,
    val title: String,
    override val isSelected: Boolean
) : CollectionPickerItem
