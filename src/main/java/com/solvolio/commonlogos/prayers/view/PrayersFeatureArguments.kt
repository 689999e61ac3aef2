/*
 * Holds the screen name and optional ids used to open a prayers panel, with value equality over
 * all four fields. Two argument sets that name the same screen and ids therefore compare equal and
 * hash alike.
 */
package com.solvolio.commonlogos.prayers.view

import com.solvolio.commonlogos.reading.ReadingPanelArguments

class PrayersFeatureArguments(
    val screen: String,
    val id: String?,
    val parentId: String?,
    val navigatedFromId: String?
) : ReadingPanelArguments() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrayersFeatureArguments) return false

        if (screen != other.screen) return false
        if (id != other.id) return false
        if (parentId != other.parentId) return false
        return navigatedFromId == other.navigatedFromId
    }

    /**
     * Combines the four fields with the usual multiplier of 31, counting a null id as 0, so
     * objects that are equal also get equal hashes.
     */
    override fun hashCode(): Int {
        var result = screen.hashCode()
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (parentId?.hashCode() ?: 0)
        result = 31 * result + (navigatedFromId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PrayersFeatureArguments(screen=$screen, id=$id, parentId=$parentId, " +
                "navigatedFromId=$navigatedFromId)"
    }
}
