package com.solvolio.richtext.filters

import com.solvolio.richtext.RichTextElement
import com.solvolio.richtext.RichTextParagraph

/**
 * A RichText filter that marks only the initial paragraph of a RichText tree as a fragment Element.
 */
class RichTextForceFragmentFilter : RichTextFilter() {
    override fun executeCore(elements: List<RichTextElement>): List<RichTextElement> {
        // The first paragraph gets true. Every later one is set to null, not false.
        elements.filterIsInstance<RichTextParagraph>().forEachIndexed { index, paragraph ->
            paragraph.isFragmentStart = if (index == 0) true else null
        }

        // Same list, mutated in place.
        return elements
    }
}
