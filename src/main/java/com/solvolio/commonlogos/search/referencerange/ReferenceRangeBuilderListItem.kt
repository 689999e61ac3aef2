/*
 * Wraps an optional reference as a list row. Equality and hash depend only on the reference, so
 * any two items with null references are equal.
 */
package com.solvolio.commonlogos.search.referencerange

import com.solvolio.datatypes.IDataTypeReference

class ReferenceRangeBuilderListItem(val dataType: IDataTypeReference?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) { return true }

        if (other !is ReferenceRangeBuilderListItem) { return false }

        if (dataType != other.dataType) { return false }

        return true
    }

    override fun hashCode(): Int {
        if (dataType == null) { return 0 }

        return dataType.hashCode()
    }

    override fun toString(): String {
        return "ReferenceRangeBuilderListItem(dataType=$dataType)"
    }
}
