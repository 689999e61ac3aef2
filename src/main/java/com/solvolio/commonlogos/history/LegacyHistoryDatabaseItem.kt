package com.solvolio.commonlogos.history

/** A row from the legacy history database. */
data class LegacyHistoryDatabaseItem(
    /** Legacy history row identifier. */
    val id: Long,
    /** Last viewed time in Unix milliseconds. */
    val lastVisited: Long,
    /** Worksheet Section ID used by the legacy schema. */
    val sectionId: String?,
    /** Legacy Panel History Item string used by the modern Panel History reader. */
    val data: String
)
