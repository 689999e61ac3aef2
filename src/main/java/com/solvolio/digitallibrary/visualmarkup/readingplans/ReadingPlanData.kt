package com.solvolio.digitallibrary.visualmarkup.readingplans

import com.solvolio.digitallibrary.LogosResourcePosition

/**
 * Associated item data for the reading plans renderables
 * @param isStart Purpose of the triplet member; true for the start underline, false for
 * the end underline
 * @param position Position of that underline
 * @param clientOwnedObjectId The unique ID of the object to which these reading plans are attached
 */
class ReadingPlanData(
    val isStart: Boolean,
    val position: LogosResourcePosition?,
    val clientOwnedObjectId: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ReadingPlanData) return false

        if (this.isStart != other.isStart) { return false }
        // Compared with equals, so two null positions count as equal.
        if (this.position != other.position) return false
        if (this.clientOwnedObjectId != other.clientOwnedObjectId) return false

        return true
    }

    /**
     * Uses the same three fields as equals so equal objects hash alike; a null position
     * contributes 0, with 31 as the multiplier.
     */
    override fun hashCode(): Int {
        var b = this.isStart.hashCode()
        b = b * 31 + if (this.position == null) 0 else this.position.hashCode()
        b = b * 31 + this.clientOwnedObjectId.hashCode()
        return b
    }

    override fun toString(): String {
        return "ReadingPlanData(isStart=" + this.isStart + ", position=" + this.position + ", clientOwnedObjectId=" + this.clientOwnedObjectId + ")"
    }
}
