/*
 * Holds one exported passage as plain, rich and optional HTML text, plus the plain text split from
 * its citation. Equality and hashing compare all five fields, and the nullable fields are handled
 * safely. Because htmlText, plainTextContentWithoutCitation and citationPlainText are var,
 * reassigning them changes the hash. An instance used as a map key or set member must not be
 * changed afterwards.
 */
package com.solvolio.contentexport

class ContentExportDto(
    val plainText : String,
    val richText : String,
    var htmlText: String?,
    // Plain text without the citation
    var plainTextContentWithoutCitation: String,
    var citationPlainText: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentExportDto) return false

        val otherTextContent = other

        if (this.plainText != otherTextContent.plainText) return false
        if (this.richText != otherTextContent.richText) return false
        if (this.htmlText != otherTextContent.htmlText) return false
        if (this.plainTextContentWithoutCitation != otherTextContent.plainTextContentWithoutCitation)
            return false
        if (this.citationPlainText != otherTextContent.citationPlainText) return false
        return true
    }

    /**
     * Combines the field hashes with multiplier 31 in the same order equals checks them; a null
     * field contributes 0.
     */
    override fun hashCode(): Int {
        var result = plainText.hashCode()
        result = 31 * result + richText.hashCode()
        result = 31 * result + (htmlText?.hashCode() ?: 0)
        result = 31 * result + plainTextContentWithoutCitation.hashCode()
        result = 31 * result + (citationPlainText?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field's full text, so long passages give long output.
     */
    override fun toString(): String =
        "ContentExportDto(plainText=$plainText, richText=$richText, htmlText=$htmlText, " +
            "plainTextContentWithoutCitation=$plainTextContentWithoutCitation, citationPlainText=$citationPlainText)"
}
