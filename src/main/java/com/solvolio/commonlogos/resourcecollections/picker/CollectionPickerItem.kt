package com.solvolio.commonlogos.resourcecollections.picker

/**
 * Represents a single item in the collection picker list.
 * Each item has a selection state and specific data relevant to its type.
 */
sealed interface CollectionPickerItem {
    /**
     * Every item type overrides this; DrillDownItem alone defaults it to false.
     */
    val isSelected: Boolean
}
