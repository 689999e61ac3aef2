/*
 * Holds one search hit: the matched term's id, its offset and length, and an optional context,
 * with value-based equality over all four fields.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SearchResultHitDto(
    val termId: String,
    val offset: Int,
    val length: Int,
    val context: SearchResultHitContextDto? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchResultHitDto) return false
        if (termId != other.termId) return false
        if (offset != other.offset) return false
        if (length != other.length) return false
        if (context != other.context) return false
        return true
    }

    /**
     * termId is non-null, so it is hashed directly; a null context contributes 0, and a present
     * one uses its own field-based hashCode.
     */
    override fun hashCode(): Int {
        var result = termId.hashCode()
        result = 31 * result + offset
        result = 31 * result + length
        result = 31 * result + (context?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "SearchResultHitDto(termId=$termId, offset=$offset, length=$length, context=$context)"
}
