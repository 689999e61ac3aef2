/*
 * Builds a new list without paragraphs that contain no visible text. When a paragraph opens, it
 * buffers that paragraph and everything nested in it up to the matching close. It keeps the buffer
 * only if some run inside has non-blank text. All elements outside paragraphs are copied as they
 * are.
 */
package com.solvolio.richtext.filters

import com.solvolio.richtext.RichTextElement
import com.solvolio.richtext.RichTextParagraph
import com.solvolio.richtext.RichTextRun

class RichTextRemoveEmptyParagraphsFilter : RichTextFilter() {
    override fun executeCore(richTextElementList: List<RichTextElement>): List<RichTextElement> {
        val newList = mutableListOf<RichTextElement>()

        val it = richTextElementList.listIterator()
        while (it.hasNext()) {
            val element = it.next()
            if (element is RichTextParagraph && element.isStart) {
                val paragraphElements = mutableListOf<RichTextElement>()
                var hasText = false
                // Counts open tags inside the paragraph so that a nested start/end pair does not
                // end the buffer early; e.g. P, B, Run "x", /B, /P goes 1, 2, 2, 1, 0.
                var tagCount = 1
                paragraphElements.add(element)
                // If the list ends before the matching close, the buffer holds the rest of the
                // list and is still judged by hasText.
                while (tagCount > 0 && it.hasNext()) {
                    val next = it.next()
                    paragraphElements.add(next)
                    when {
                        next.isStart -> tagCount++
                        next.isEnd -> tagCount--
                        next is RichTextRun -> hasText = hasText || !next.text.isNullOrBlank()
                    }
                }
                // Null, empty and whitespace-only runs count as no text, so P, Run " ", /P is
                // dropped whole.
                if (hasText) {
                    newList.addAll(paragraphElements)
                }
            } else {
                newList.add(element)
            }
        }
        return newList
    }
}
