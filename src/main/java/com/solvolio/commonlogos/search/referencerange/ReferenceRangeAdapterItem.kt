/*
 * Pairs a ReferenceRange with a mutable selection flag for ReferenceRangeAdapter, with value
 * equality over both fields so DiffUtil can compare list snapshots.
 */
package com.solvolio.commonlogos.search.referencerange

import com.solvolio.commonlogos.search.ReferenceRange

/**
 * This class holds items that are managed by the ReferenceRangeAdapter.
 */
class ReferenceRangeAdapterItem(
    val range: ReferenceRange,
    var isSelected: Boolean,
) {

    /**
     * Two items are equal only when range and isSelected both match, so changing isSelected after
     * the item is in a list changes its equals and hashCode results.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReferenceRangeAdapterItem) return false
        if (range != other.range) return false
        if (isSelected != other.isSelected) return false
        return true
    }

    override fun hashCode(): Int {
        var result = range.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReferenceRangeAdapterItem(range=$range, isSelected=$isSelected)"
    }

}
