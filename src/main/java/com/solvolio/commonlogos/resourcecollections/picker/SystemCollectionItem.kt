package com.solvolio.commonlogos.resourcecollections.picker

import com.solvolio.data.webcomponent.biblestudyresourcecollectionpicker.models.SystemCollectionKind

/**
 * Represents a system-managed collection.
 *
 * @property systemKind The kind of system collection.
 * @property isSelected Whether this collection is currently selected.
 */
data class SystemCollectionItem(
    val systemKind: SystemCollectionKind,
    override val isSelected: Boolean
) : CollectionPickerItem
