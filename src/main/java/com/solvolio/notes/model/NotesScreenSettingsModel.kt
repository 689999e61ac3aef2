/*
 * Holds one screen's search text, filters and collapsed group ids, each with a default for missing
 * JSON fields.
 */
package com.solvolio.notes.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class NotesScreenSettingsModel(
    var searchQuery: String = "",
    var filtersList: MutableList<FilterItemModel> = mutableListOf(),
    var collapsedGroups: List<Long>? = mutableListOf(),
)
