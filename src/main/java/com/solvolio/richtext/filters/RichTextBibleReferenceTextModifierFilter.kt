package com.solvolio.richtext.filters

import com.solvolio.datatypes.IBibleDataType
import com.solvolio.datatypes.RichTextReference
import com.solvolio.richtext.RichTextElement
import com.solvolio.richtext.RichTextRun
import java.util.Locale

/**
 * Modify the text of outbound references according to the provided locale and map.
 */
class RichTextBibleReferenceTextModifierFilter(
    private val replacementsMap: Map<String, String>,
    private val locale: Locale
) : RichTextFilter() {
    /**
     * Walks start/end pairs by depth, rewrites digit-bearing runs inside Bible references in
     * place, and returns the same list.
     */
    override fun executeCore(richTextElementList: List<RichTextElement>): List<RichTextElement> {
        var htmlDepth = 0

        var inReference = false
        var referenceDepth = -1
        var newText = ""
        var lastReferenceText = ""

        richTextElementList.forEach { rte ->
            if (rte.isStart) {
                htmlDepth++

                // If we encounter a bible reference, grab the text and record that we're in one.
                if (rte is RichTextReference) {
                    val dataType = rte.reference?.dataType
                    if (dataType is IBibleDataType) {
                        // Generate an initial formatted string reference.
                        newText = dataType.getFormatInfo(locale).renderPlainText(rte.reference)

                        // Replace sections of the reference text according to our config map.
                        replacementsMap.forEach { entry ->
                            newText = newText.replace(entry.key, entry.value)
                        }

                        // We've entered a reference.
                        inReference = true
                        // Recorded after the increment, so the matching end is found while
                        // htmlDepth still equals this value, before it is decremented.
                        referenceDepth = htmlDepth
                    }
                }
            }

            // If within a top-level block section or inline block outside of a reference, the last used text is outdated.
            if ((rte.isStart || rte.isInline) && !inReference) {
                // This runs after the start handling, so a reference's own start never clears the
                // text it is about to compare against.
                lastReferenceText = ""
            }

            if (inReference) {
                // If we're in a reference, change any elements who's text contains something that looks like a reference.
                (rte as? RichTextRun)?.also { rtr ->
                    if (isPossiblyReferenceText(rtr.text)) {
                        // If the new text is the same as the last text but we're in a new reference, delete the text.
                        if (newText != lastReferenceText) {
                            rtr.text = newText
                        } else {
                            // Example: two back-to-back references that both render "John 3:16",
                            // with no start or inline element between them, leave the second one's
                            // numeric runs empty.
                            rtr.text = ""
                        }
                    }
                }
            }

            if (rte.isEnd) {
                // Compared before the decrement, so only the end that closes the reference
                // matches.
                if (htmlDepth == referenceDepth) {
                    // We've left the reference, so we're no longer in one. Record the contents of the reference in case we find another one in the same set of tags.
                    inReference = false
                    referenceDepth = -1
                    lastReferenceText = newText
                    newText = ""
                }
                htmlDepth--
            }
        }

        return richTextElementList
    }

    /**
     * True if any ASCII digit appears. Null gives false. Example: "3:16" is true and "John" is
     * false.
     */
    private fun isPossiblyReferenceText(text: String?): Boolean {
        if (text != null) {
            text.indices
                .forEach {
                    if ("0123456789".contains(text[it])) {
                        return true
                    }
                }
        }
        return false
    }
}
