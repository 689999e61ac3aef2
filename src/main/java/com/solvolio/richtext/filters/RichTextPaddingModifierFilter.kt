/*
 * Overrides the margins of every paragraph element in place and returns the same list, so callers
 * see the change in their original elements; non-paragraph elements pass through untouched.
 */
package com.solvolio.richtext.filters

import com.solvolio.richtext.RichTextElement
import com.solvolio.richtext.RichTextFrameThickness
import com.solvolio.richtext.RichTextParagraph

internal class RichTextPaddingModifierFilter(
    private val leftMargin: Double? = null,
    private val topMargin: Double? = null,
    private val rightMargin: Double? = null,
    private val bottomMargin: Double? = null
) : RichTextFilter() {
    override fun executeCore(richTextElementList: List<RichTextElement>): List<RichTextElement> {
        richTextElementList.forEach { element ->
            (element as? RichTextParagraph)?.let { block ->
                val margin = block.margin;
                // Each side takes the constructor value if set, else the paragraph's existing
                // side, else 0.0; e.g. topMargin = 8 over an existing (1, 2, 3, 4) gives (1, 8, 3,
                // 4).
                block.margin = RichTextFrameThickness(
                    leftMargin ?: margin?.left ?: 0.0,
                    topMargin ?: margin?.top ?: 0.0,
                    rightMargin ?: margin?.right ?: 0.0,
                    bottomMargin ?: margin?.bottom ?: 0.0
                )
            }
        }

        return richTextElementList
    }
}
