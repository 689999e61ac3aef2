package com.solvolio.richtext.filters

import com.solvolio.richtext.RichTextElement
import com.solvolio.richtext.RichTextField

class RichTextExcludeFieldsFilter(val filteredFields: List<String>): RichTextFilter() {
    override fun executeCore(richTextElementList: List<RichTextElement>): List<RichTextElement> {
        val newElements: MutableList<RichTextElement> = ArrayList(0)

        var currentIndex = 0
        var keep = true
        var depth = 0
        var depthEnding = 0

        // Continue going until we run out of elements.
        while (currentIndex < richTextElementList.size) {
            val rte = richTextElementList[currentIndex]
            currentIndex++

            // If this is our terminating depth, stop filtering and resume keeping.
            if (!keep && depth == depthEnding) {
                keep = true
            }

            if (rte.isStart) {
                depth++
            } else if (rte.isEnd) {
                depth--
            }

            // If this field is excluded, drop everything until we return to the depth outside it.
            (rte as? RichTextField)?.also { field ->
                if (filteredFields.any { field.fields.contains(it)}) {
                    // This is the depth outside the field. Example: a field starting at depth 2
                    // sets depthEnding to 2 once depth becomes 3.
                    depthEnding = depth - 1
                    keep = false
                }
            }

            if (keep) {
                newElements.add(rte)
            }
        }

        return newElements
    }
}
