/*
 * Extension functions that parse rich-text XML, pass it through filters and write the result back
 * as XML.
 */
package com.solvolio.richtext

import com.solvolio.richtext.filters.RichTextFilter
import com.solvolio.richtext.filters.RichTextMaximumLinesFilter
import com.solvolio.richtext.filters.RichTextTruncateWordsFilter

/**
 * fold hands each filter the previous filter's result, so an empty list just re-serialises the
 * parsed text.
 */
fun RichTextSerializer.filterRichText(richText: String, filters: List<RichTextFilter>): String {
  val richTextData = readRichTextFromXml(richText, null)
  val filteredRichText = filters.fold(richTextData) { previous, richTextFilter ->
    richTextFilter.execute(previous)
  }
  return writeRichTextToXml(filteredRichText)
}

/**
 * Lines are limited first, then the remaining text is truncated by words to maxChars.
 */
fun RichTextSerializer.getShortContents(contents: String, maxLines: Int, maxChars: Int): String {
  val richText = readRichTextFromXml(contents, null)
  val filteredRichText = RichTextMaximumLinesFilter(
    maxLines,
  ).execute(richText)
    .let {
      RichTextTruncateWordsFilter(
        maxChars,
      ).execute(it)
    }
  return writeRichTextToXml(filteredRichText)
}
