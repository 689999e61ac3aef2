/*
 * Holds one recorded panel visit, whose id may be omitted at construction and then takes a
 * default.
 */
package com.solvolio.data.history.models

data class HistoryEntry(
    val id: String = "",
    val panelKind: String,
    val worksheetSectionId: String,
    val resourceId: String?,
    val title: String,
    val subtitle: String?,
    val panelSettings: String?
)
