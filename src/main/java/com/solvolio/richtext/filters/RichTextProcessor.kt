/*
 * Walks a flat element list and tracks open tags on a stack, so that subclasses get each element
 * through processItem and then, on each closing element, the class name of the opener it matches.
 */
package com.solvolio.richtext.filters

import com.solvolio.richtext.RichTextElement
import java.util.Stack

abstract class RichTextProcessor {
    private val tagNameStack = Stack<String>()

    fun execute(richText: List<RichTextElement>) {
        // Clearing first keeps names left over from an earlier, unbalanced run from pairing with
        // this run's closers.
        tagNameStack.clear()

        richText.forEach { element ->
            if (element.isStart()) {
                tagNameStack.push(element::class.java.simpleName)
            }

            processItem(element)

            // An element that is both start and end is pushed and popped in the same step; an end
            // with nothing open makes java.util.Stack.pop throw EmptyStackException.
            if (element.isEnd()) {
                val tagClosed = tagNameStack.pop()
                tagClosed(tagClosed)
            }
        }
    }

    protected abstract fun processItem(element: RichTextElement)

    protected open fun tagClosed(tagClosed: String) {
        // For descendant classes to override
    }
}
