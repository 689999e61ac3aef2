package com.solvolio.richtext

import com.solvolio.richtext.filters.RichTextFilter
import com.solvolio.richtext.filters.RichTextMaximumLinesFilter
import com.solvolio.richtext.filters.RichTextTruncateWordsFilter

/**
 * Apply the provided filters to the rich text string, returning a new rich text string
 */
fun RichTextSerializer.filterRichText(richText: String, filters : List<RichTextFilter>) : String {
    var elements = this.readRichTextFromXml(richText, null)
    // Filters run in list order, each receiving the previous filter's output; an empty list still
    // round-trips the text through parse and write.
    for (filter in filters) {
        elements = filter.execute(elements)
    }

    return this.writeRichTextToXml(elements)
}

/**
 * Get a short rich text string from a larger rich text string. The result will have no more than [maxLines] lines.
 * It will also have no more than [maxChars] characters (we are a little flexible and do not care about half a word)
 */
fun RichTextSerializer.getShortContents(contents: String, maxLines: Int, maxChars: Int) : String {
    val linesFilter = RichTextMaximumLinesFilter(maxLines)
    val truncateFilter = RichTextTruncateWordsFilter(maxChars)

    var elements = this.readRichTextFromXml(contents, null)
    // The line limit runs first, so word truncation only sees the elements that survived it.
    elements = linesFilter.execute(elements)
    elements = truncateFilter.execute(elements)
    return this.writeRichTextToXml(elements)
}
