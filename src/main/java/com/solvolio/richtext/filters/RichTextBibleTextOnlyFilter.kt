package com.solvolio.richtext.filters

import com.solvolio.richtext.RichTextElement
import com.solvolio.richtext.RichTextField
import com.solvolio.richtext.RichTextRun

/**
 * keepChapterHeadings also keeps "chapternum" fields.
 */
class RichTextBibleTextOnlyFilter(keepChapterHeadings: Boolean = false): RichTextFilter() {
	companion object {
		private val NORMAL_YES_FIELDS = listOf("bible", "words-of-christ")
		private val NO_FIELDS = listOf("crossref")
	}

    private val yesFields: List<String> = if (keepChapterHeadings) {
        NORMAL_YES_FIELDS + "chapternum"
    } else {
        NORMAL_YES_FIELDS
    }

    override fun executeCore(richTextElementList: List<RichTextElement>): List<RichTextElement> {
        // Builds a new list and leaves the input list unchanged.
        val newElements: MutableList<RichTextElement> = ArrayList(0)

        var depth = 0
        var keep = true
        var within = false
        var depthEnding = -1

        for (rte in richTextElementList) {
            if (rte.isStart) {
                depth++

                // If it's a field, record both that we're in a field and what the current depth is in case we encounter the
                // end of it.

                (rte as? RichTextField)?.takeIf { depthEnding == -1 }?.also { f ->
                    keep = NO_FIELDS.none { f.fields.contains(it) } && yesFields.any { f.fields.contains(it) }

                    // If we're entering a non-keep field, keep won't go back to true until we're back at the same depth.
                    depthEnding = if (keep) -1 else depth
                    within = true
                }
            }

            val keepRun = keep && within
            // The excluded field's own end element is still dropped, because keep only returns to
            // true on the next element.
            var nextKeep = keep

            if (rte.isEnd) {
                if (depth == depthEnding) {
                    // We are leaving a field that needs to be filtered out. Reset our state to continue outside of the filtered intersection.
                    within = false
                    depthEnding = -1
                    nextKeep = true
                }
                depth--
            }

            // Filter out any runs that aren't within a configured tag stack.
            if (keep && (keepRun || rte !is RichTextRun)) {
                newElements.add(rte)
            }

            keep = nextKeep
        }

        return newElements
    }
}
