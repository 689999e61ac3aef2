/*
 * Builds a new list whose runs hold at most the given number of characters in total. The run that
 * reaches the limit is cut at a word break and gets an ellipsis if one was requested. After that,
 * runs and opening tags are dropped, and only the closing tags needed to balance the tags opened
 * before the limit are kept.
 */
package com.solvolio.richtext.filters

import com.solvolio.core.utility.primitives.StringUtility
import com.solvolio.richtext.RichTextElement
import com.solvolio.richtext.RichTextRun

class RichTextTruncateWordsFilter(
    private val maximumCharacterCount: Int,
    private val appendEllipsis: Boolean = true
) : RichTextFilter() {
    override fun executeCore(richTextElementList: List<RichTextElement>): List<RichTextElement> {
        val newList = mutableListOf<RichTextElement>()
        var runningCharacterCount = 0
        var numberOfUnclosedTags = 0
        val ellipsisString = if (appendEllipsis) "\u2026" else ""

        for (element in richTextElementList) {
            val run = element as? RichTextRun
            if (run != null) {
                val count = run.text?.length ?: 0
                // Once the limit is reached, later runs are skipped entirely.
                if (runningCharacterCount < maximumCharacterCount) {
                    runningCharacterCount += count
                    if (runningCharacterCount >= maximumCharacterCount) {
                        // Room left before this run was added; e.g. limit 10 with runs of 6 and 8
                        // characters gives 10 - 14 + 8 = 4.
                        val charactersLeftAvailable = maximumCharacterCount - runningCharacterCount + count
                        val newRun = RichTextRun(
                            StringUtility.truncateToLengthAtWordBreak(run.text,charactersLeftAvailable) + ellipsisString
                        )
                        newList.add(newRun)
                    } else {
                        newList.add(element)
                    }
                }
            } else if (runningCharacterCount >= maximumCharacterCount) {
                // Once the limit is reached, only add the closing tags still open so that the tags close cleanly
                if (element.isEnd && numberOfUnclosedTags > 0) {
                    numberOfUnclosedTags--
                    newList.add(element)
                }
            } else {
                // Tags are counted only before the limit, so the count is how many closers are
                // still owed.
                when {
                    element.isStart -> numberOfUnclosedTags++
                    element.isEnd -> numberOfUnclosedTags--
                }

                newList.add(element)
            }
        }

        return newList
    }
}
