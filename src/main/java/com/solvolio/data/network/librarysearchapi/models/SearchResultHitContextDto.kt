/*
 * Holds one context span of a search hit, an offset and a length plus an optional header and
 * subheader, with value-based equality over all four fields.
 */
package com.solvolio.data.network.librarysearchapi.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SearchResultHitContextDto(
    val offset: Int,
    val length: Int,
    val header: String? = null,
    val subheader: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchResultHitContextDto) return false
        if (offset != other.offset) return false
        if (length != other.length) return false
        if (header != other.header) return false
        if (subheader != other.subheader) return false
        return true
    }

    /**
     * Folds the same fields that equals compares using the 31 multiplier, with 0 for a null
     * string, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = offset
        result = 31 * result + length
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + (subheader?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SearchResultHitContextDto(offset=$offset, length=$length, header=$header, " +
                "subheader=$subheader)"
    }
}
