package com.solvolio.richtext.filters

import com.solvolio.richtext.RichTextElement
import com.solvolio.richtext.RichTextParagraph

/**
 * Keeps the rich text up to the end of its [maximumLineCount]th paragraph, each paragraph counting
 * as one line. After that only the end tags of elements still open are kept, so the tags close
 * cleanly.
 */
class RichTextMaximumLinesFilter(
    private val maximumLineCount: Int
) : RichTextFilter() {
    override fun executeCore(richTextElementList: List<RichTextElement>): List<RichTextElement> {
        val newList = mutableListOf<RichTextElement>()
        // End elements do not say what they end, so the open elements are kept in order.
        val openElements = ArrayDeque<RichTextElement>()
        var lineCount = 0

        for (element in richTextElementList) {
            if (lineCount >= maximumLineCount) {
                if (element.isEnd && openElements.isNotEmpty()) {
                    openElements.removeLast()
                    newList.add(element)
                }
                continue
            }

            newList.add(element)
            if (element.isStart) {
                openElements.addLast(element)
            } else if (element.isEnd && openElements.isNotEmpty()) {
                if (openElements.removeLast() is RichTextParagraph) {
                    lineCount++
                }
            }
        }

        return newList
    }
}
