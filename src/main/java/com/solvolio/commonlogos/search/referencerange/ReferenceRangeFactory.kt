/*
 * Builds the search range choices in a fixed order: an all-passages default, then the user-defined
 * ranges, then the non-hidden ranges of the Bible data type. It also maps stored reference strings
 * back to one of those choices, and each lookup rebuilds the whole list.
 */
package com.solvolio.commonlogos.search.referencerange

import android.content.Context
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.search.ReferenceRange
import com.solvolio.datatypes.CommonDataTypes
import com.solvolio.datatypes.IDataTypeManager
import com.solvolio.datatypes.IDataTypeReference

class ReferenceRangeFactory(private val context: Context, private val dataTypeManager: IDataTypeManager) : IReferenceRangeFactory {

    /**
     * Each access creates a new default range with no references.
     */
    override val defaultRange: ReferenceRange get() {
        return CollectionReferenceRange(context.getString(R.string.all_passages), null, false)
    }

    override val referenceRanges: List<ReferenceRange> get() {
        val rangeList = mutableListOf<ReferenceRange>()

        rangeList.add(defaultRange)
        rangeList.addAll(UserReferenceRangeManager.getInstance().userDefinedReferenceRanges)
        rangeList.addAll(searchableReferenceRanges())

        return rangeList
    }

    override fun getReferenceRange(references: List<String>, title: String?): ReferenceRange {
        // Falls back to the default range when there are no strings, or when none of them load.
        if (references.isEmpty()) { return defaultRange }

        val referenceCollections = references.mapNotNull { dataTypeManager.tryLoadReference(it) }

        if (referenceCollections.isEmpty()) { return defaultRange }

        // The first match in list order wins. A match needs the same title (unless title is null),
        // the same count and the same set of saved strings in any order, so ["x","y"] matches a
        // range holding y then x.
        val selectedRange = referenceRanges.find { item ->
            (title == null || item.title == title) &&
            item.references?.size == referenceCollections.size &&
            item.references?.map { it.saveToString() }?.toSet() == referenceCollections.map { it.saveToString() }.toSet()
        }

        // Without a match, the loaded references become a new untitled range.
        return selectedRange ?: CollectionReferenceRange(null, referenceCollections, false)
    }

    private fun searchableReferenceRanges() : List<ReferenceRange> {
        val ranges = CommonDataTypes.getInstance().getBibleDataType().referenceRanges()

        return ranges.mapNotNull {
            // Hidden ranges are left out of the choices.
            if (it.isHidden) {
                null
            } else {
                CollectionReferenceRange(it.title, it.references.toList(), false)
            }
        }
    }
}
