/*
 * Builds a markup snippet around search hits in three parts. First comes the text before the first
 * match, trimmed to 35 characters. Next is a window of up to 255 characters starting at the first
 * match, where each non-overlapping match becomes a link or bold span. Last is the rest of the
 * text, trimmed to 50 characters. All text and attribute values are XML-escaped before being
 * embedded.
 */
package com.solvolio.digitallibrary.search

import android.util.Log
import com.solvolio.core.utility.primitives.StringUtility

class PreviewText {

    /**
     * matches must be non-empty and sorted by start, with offsets relative to wholeText; first()
     * throws on an empty list.
     */
    fun createPreviewText(wholeText:String, matchStart:Int, matches: List<Match>, resourceId: String?, reference: String?, position: String?):String {
        // Offsets are used as if relative to wholeText whatever matchStart is; a non-zero value is
        // only logged.
        if (matchStart != 0) {
            Log.w("PreviewText", "Unexpected value for MatchStart: $matchStart Matches: $matches Text: $wholeText")
        }
        val builder = StringBuilder()
        var runStart = 0
        val start = matches.first().start
        val end = Math.min(matches.last().end, start + MAX_PREVIEW_LENGTH)
        val segment = wholeText.substring(0, start)
        builder.append(createTextRun(StringUtility.ellipsizeStart(segment, NUM_LEFT_CHARS_TO_INCLUDE)))
        var runEnd = 0
        val textToHighlight = wholeText.substring(start, end)
        // Example: for wholeText "In the beginning God created" with matches (7,16) and (17,20),
        // start is 7, end is 20 and the window is "beginning God". The first hit adds no plain run
        // and highlights "beginning". The second adds " " and then "God", leaving runEnd at 13, so
        // the tail is " created".
        for (match in matches) {
            val correctedStart = match.start - start
            if (correctedStart < runStart)
                continue //skips matches overlapping the previously highlighted run
            val correctedEnd = match.end - start
            // Matches that end beyond the 255-character window are dropped.
            if (correctedEnd > textToHighlight.length) continue
            val nonHighlightTextRun = textToHighlight.substring(runStart, correctedStart)
            builder.append(createTextRun(nonHighlightTextRun))

            runEnd = correctedEnd
            val highlightedTextRun = textToHighlight.substring(correctedStart, runEnd)

            // A reference takes precedence over a position. Without a resource id, or with neither
            // value, the hit is only shown in bold.
            val highlightXamlText = if (resourceId != null && reference != null) {
                createResourceSearchHitLinkRun(highlightedTextRun, resourceId, reference)
            } else if (resourceId != null && position != null) {
                createResourceSearchHitLinkRunWithPosition(highlightedTextRun, resourceId, position)
            } else {
                createBoldTextRun(highlightedTextRun)
            }

            builder.append(highlightXamlText)
            runStart = runEnd
        }

        // If no match was highlighted, runEnd is still 0, so the tail starts at the first match.
        val right = wholeText.substring(runEnd + start)
        val ellipsizedEnd = StringUtility.ellipsizeEnd(right, NUM_RIGHT_CHARS_TO_INCLUDE)
        builder.append(createTextRun(ellipsizedEnd))

        return builder.toString()
    }

    private fun createBoldTextRun(text: String): String {
        val xml = "<Span FontBold=\"True\"><Run Text=\"" + StringUtility.xmlEscape(text) + "\"/></Span>"
        return xml
    }

    private fun createResourceSearchHitLinkRun(text: String, resourceId: String, reference: String): String {
        val xml = "<ResourceSearchHitLink IsLink=\"True\" ResourceId=\"" + StringUtility.xmlEscape(resourceId) + "\" Reference=\"" + StringUtility.xmlEscape(reference) + "\" TermId=\"-1\"><Run Text=\"" + StringUtility.xmlEscape(text) + "\"/></ResourceSearchHitLink>"
        return xml
    }

    private fun createResourceSearchHitLinkRunWithPosition(text: String, resourceId: String, position: String): String {
        val xml = "<ResourceSearchHitLink IsLink=\"True\" ResourceId=\"" + StringUtility.xmlEscape(resourceId) + "\" Position=\"" + StringUtility.xmlEscape(position) + "\" TermId=\"-1\"><Run Text=\"" + StringUtility.xmlEscape(text) + "\"/></ResourceSearchHitLink>"
        return xml
    }

    private fun createTextRun(text: String): String {
        // Empty text produces no element, so adjacent matches leave no empty span between them.
        if (text.length > 0) {
            val xml = "<Span Language=\"en-US\" FlowDirection=\"LeftToRight\"><Run Text=\"" + StringUtility.xmlEscape(text) + "\" /></Span>"
            return xml
        } else {
            return ""
        }
    }

    companion object {
        private const val MAX_PREVIEW_LENGTH = 255
        private const val NUM_LEFT_CHARS_TO_INCLUDE = 35
        private const val NUM_RIGHT_CHARS_TO_INCLUDE = 50
    }
}
