/*
 * Holds a description as raw rich text together with its spanned rendering. Equality and hash both
 * use the two fields, so equal instances share a hash, and toString prints both.
 */
package com.solvolio.insights.factbook.models

class FactbookDescription(
    val richText: String,
    val spanned: CharSequence,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FactbookDescription) return false

        if (richText != other.richText) return false
        if (spanned != other.spanned) return false

        return true
    }

    override fun hashCode(): Int {
        var result = richText.hashCode()
        result = 31 * result + spanned.hashCode()
        return result
    }

    override fun toString(): String {
        return "FactbookDescription(richText=$richText, spanned=$spanned)"
    }
}
