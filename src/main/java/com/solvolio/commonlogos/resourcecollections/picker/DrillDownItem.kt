package com.solvolio.commonlogos.resourcecollections.picker

/**
 * Represents a drill-down navigation item that opens a detail view.
 *
 * @property drillDownType The type of drill-down (COLLECTION, BOOKS, AUTHOR).
 * @property isSelected Whether this item is currently selected.
 * @property selectedTitle The title of the selected item, if any.
 */
data class DrillDownItem(
    val drillDownType: DrillDownType,
    override val isSelected: Boolean = false,
    val selectedTitle: String? = null,
) : CollectionPickerItem
