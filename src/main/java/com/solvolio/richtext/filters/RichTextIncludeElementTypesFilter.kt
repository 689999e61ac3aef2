package com.solvolio.richtext.filters

import com.solvolio.richtext.RichTextElement
import java.util.Stack

class RichTextIncludeElementTypesFilter(val includedElementTypes: List<String>) : RichTextFilter() {

	override fun executeCore(richTextElementList: List<RichTextElement>): List<RichTextElement> {

		var depth = 0
		val newElements: MutableList<RichTextElement> = ArrayList(0)
		val startDepths: Stack<Int> = Stack()

		for (rte in richTextElementList) {

			// Add the rte to our tree if it matches the current list of types to include
			val rteType = rte.javaClass.simpleName
			// Matches the exact runtime simple class name, so a subclass is not included under its
			// parent's name.
			if (includedElementTypes.contains(rteType)) {

				newElements.add(rte)

				// If this was the start of an element, store its start depth in case we encounter its end
				if (rte.isStart) {
					// Pushed before the increment, so the matching end is recognised after its
					// decrement brings depth back to this value.
					startDepths.add(depth)
				}
			}

			// If this is the start of a structure, increase the depth and continue
			if (rte.isStart) {
				depth++
			} else if (rte.isEnd) {
				depth--
			} else {
				// Elements that are neither starts nor ends cannot close a kept start.
				continue
			}

			// If we've encountered the end of the tag we initially encountered, grab it!
			if (rte.isEnd && startDepths.isNotEmpty()) {
				val startingDepth = startDepths.peek()
				// Only the most recent kept start is compared, and its end is added even when the
				// end's own type is not listed.
				if (startingDepth == depth) {

					newElements.add(rte)
					startDepths.pop()
				}
			}
		}

		return newElements
	}
}
