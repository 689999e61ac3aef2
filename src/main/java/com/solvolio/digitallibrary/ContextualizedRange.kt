package com.solvolio.digitallibrary

/**
 * As a data class, equality covers all five fields, including the private isRightToLeft that
 * outside code cannot read.
 */
data class ContextualizedRange(
    // The text in the resource from a range quality object.
    val textRange: LogosResourceTextRange,
    // The header from the range that we trigger a highlight for.
    val header: String,
    // The subheader from the range that we trigger a highlight for.
    val subHeader: String,
    // Rich text that contains links for the footnote support pins.  If there are no footnotes
    // this string will be empty.
    val richTextLinks: String,
    // The boolean is true if the resource has paragraphs that display right to left.  For
    // example, the Hebrew parts of the Old Testament.
    private val isRightToLeft: Boolean
)
