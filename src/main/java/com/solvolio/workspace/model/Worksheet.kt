package com.solvolio.workspace.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Worksheet {
    val id: String
    var columns: MutableList<WorksheetColumn>
    var groupWorksheetId: String?

    /**
     * Creates a new worksheet with the given ID and group.
     */
    constructor(id: String, columns: MutableList<WorksheetColumn>, groupWorksheetId: String?) {
        // This is the only constructor that takes all three fields, and WorksheetJsonAdapter uses
        // it, so a read worksheet keeps its stored id.
        this.id = id
        this.columns = columns
        this.groupWorksheetId = groupWorksheetId
    }

    /**
     * Creates a new worksheet with a generated ID.
     */
    constructor(columns: MutableList<WorksheetColumn>) {
        this.id = WorkspaceManager.createId()
        this.columns = columns
        this.groupWorksheetId = null
    }

    /**
     * Creates a new worksheet with the given ID.
     */
    constructor(id: String, columns: MutableList<WorksheetColumn>) {
        this.id = id
        this.columns = columns
        this.groupWorksheetId = null
    }

    /**
     * Creates a new worksheet as part of a group.
     */
    constructor(columns: MutableList<WorksheetColumn>, groupWorksheetId: String?) {
        this.id = WorkspaceManager.createId()
        this.columns = columns
        this.groupWorksheetId = groupWorksheetId
    }

    /**
     * If all columns in this worksheet have rows with sections that are all pending then we don't consider
     * this worksheet to contain any non-pending sections.
     */
    fun isEverySectionPending(): Boolean {
        // Returns false at the first section whose isEmpty() is false. A worksheet with no
        // columns, rows or sections counts as all pending.
        for (i in columns.indices) {
            for (j in columns[i].rows.indices) {
                for (k in columns[i].rows[j].sections.indices) {
                    if (!columns[i].rows[j].sections[k].isEmpty()) {
                        return false
                    }
                }
            }
        }
        return true
    }

    val sections: MutableList<WorksheetSection>
        /**
         * Gets a list of the worksheet sections of this worksheet
         */
        get() {
            // A new list is built on every read, so adding to or removing from it never changes
            // the worksheet. Order is column by column, then row by row within each column.
            val sections: MutableList<WorksheetSection> = mutableListOf()

            for (column in this.columns) {
                val columnSections: MutableList<WorksheetSection> =  mutableListOf()
                for (tile in column.rows) {
                    columnSections.addAll(tile.sections)
                }
                sections.addAll(columnSections)
            }

            return sections
        }

    /**
     * Compares two worksheet objects for equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is Worksheet) return false
        return id == other.id && columns == other.columns && groupWorksheetId == other.groupWorksheetId;
    }

    override fun hashCode(): Int {
        // Uses the same three fields as equals, so equal worksheets hash alike. columns is
        // mutable, so editing it changes the hash of a worksheet already held in a hashed set.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (columns?.hashCode() ?: 0)
        result = 31 * result + (groupWorksheetId?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "Worksheet(id=$id, columns=$columns, groupWorksheetId=$groupWorksheetId)"
    }
}
