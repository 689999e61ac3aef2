package com.solvolio.workspace.model

import com.squareup.moshi.JsonClass

/**
 * A tile in a worksheet, holding one or more sections.
 */
@JsonClass(generateAdapter = true)
data class WorksheetTile(
    val id: String,

    var sections: MutableList<WorksheetSection>,

    /** The index of the selected section in the tile. */
    var selectedSection: Int,

    var rowPercent: Float,
) {
    /**
     * Creates a tile with a freshly generated id and the first section selected.
     */
    constructor(sections: MutableList<WorksheetSection>, rowPercent: Float) :
            this(WorkspaceManager.createId(), sections, 0, rowPercent)
}
