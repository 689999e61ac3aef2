/*
 * Clears the font size on every content element in place and returns the same list, so those
 * elements fall back to whatever size is applied where they are used.
 */
package com.solvolio.richtext.filters

import com.solvolio.richtext.RichTextContent
import com.solvolio.richtext.RichTextElement

class RichTextRemoveFontSizeFilter : RichTextFilter() {
    override fun executeCore(richTextElementList: List<RichTextElement>): List<RichTextElement> {
        richTextElementList.forEach { element ->
            (element as? RichTextContent)?.let { content ->
                content.fontSize = null
            }
        }

        return richTextElementList;
    }
}
