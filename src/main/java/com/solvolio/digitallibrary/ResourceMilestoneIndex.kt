/*
 * Abstract contract for finding milestones in a resource by data type reference, by position, by
 * indexed range within one data type, or by headword. The two position lookups declare
 * ResourcePositionLoadException so Java callers must handle it. The @Keep markers stop code
 * shrinking from removing or renaming those two methods.
 */
package com.solvolio.digitallibrary

import androidx.annotation.Keep
import com.solvolio.datatypes.IDataTypeReference

abstract class ResourceMilestoneIndex {
    @Keep
    abstract fun getDataTypeNames(): List<String>

    abstract fun getMilestoneTextRange(dataTypeReference: IDataTypeReference,
                                       allowFallback: Boolean): ResourceTextRange?

    @Throws(ResourcePositionLoadException::class)
    abstract fun getMilestonesAtPosition(position: ResourcePosition): List<Milestone>

    @Throws(ResourcePositionLoadException::class)
    abstract fun getAllMilestonesStartingAtExactPosition(position: ResourcePosition): List<Milestone>

    @Keep
    abstract fun getMilestonesInRange(dataTypeName: String, indexedOffset: Int, indexedLength: Int): List<Milestone>

    /**
     * Headword lookup returns null when nothing matches; the matching search below is suspending
     * and takes a result limit.
     */
    abstract fun getTextRangeFromHeadword(headword: String, language: String?) : ResourceTextRange?

    abstract suspend fun getHeadwordOffsetsMatching(headwordPattern: String, language: String?, limit: Int): List<HeadwordOffset>
}
