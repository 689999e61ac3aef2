package com.solvolio.workspace.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WorksheetColumn(val id: String, var rows: MutableList<WorksheetTile>, var columnPercent: Float) {

    /**
     * Creates a new WorksheetColumn with an auto-generated ID
     */
    constructor(rows: MutableList<WorksheetTile>, columnPercent: Float) : this(WorkspaceManager.createId(), rows, columnPercent) {}

    /**
     * Determines whether this WorksheetColumn is equivalant to the passed WorksheetColumn.
     * @param other The worksheet to compare to
     * @return True if equivalent, false if not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is WorksheetColumn) return false
        // compareTo is used for columnPercent instead of ==, keeping float equality consistent
        // with Float.hashCode below.
        return id == other.id && rows == other.rows && columnPercent.compareTo(other.columnPercent) == 0
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (rows?.hashCode() ?: 0)
        result = 31 * result + columnPercent.hashCode()
        return result
    }

    override fun toString(): String {
        return "WorksheetColumn(id=$id, rows=$rows, columnPercent=$columnPercent)"
    }
}
