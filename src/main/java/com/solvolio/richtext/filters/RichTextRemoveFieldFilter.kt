package com.solvolio.richtext.filters

import com.solvolio.richtext.RichTextElement
import com.solvolio.richtext.RichTextField

internal class RichTextRemoveFieldFilter(val fieldToRemove: String) : RichTextFilter() {
    override fun executeCore(richTextElementList: List<RichTextElement>): List<RichTextElement> {
        val newList = mutableListOf<RichTextElement>()

        var numberOfUnclosedTags = 0
        // A value of -1 means no closing tag is waiting to be dropped.
        var finishedParagraphDepth = -1

        for (element in richTextElementList) {
            var hasBeenAddedToNewList = false

            if (element.isStart) {
                numberOfUnclosedTags++
            } else if (element.isEnd) {
                // This is checked before the decrement, so it matches the depth recorded when the
                // field was seen. Only the first end reached at that depth is dropped.
                if (finishedParagraphDepth == numberOfUnclosedTags) {
                    finishedParagraphDepth = -1
                    hasBeenAddedToNewList = true
                }

                numberOfUnclosedTags--
            }

            (element as? RichTextField)?.let { field ->
                if (field.fields.contains(fieldToRemove)) {
                    // If there is only this field, don't add a blank field.
                    // Instead, mark the depth of the paragraph (if any) as finished,
                    // and whenever we reach a /p with that depth, remove it (or whatever closing
                    // tag of the same depth we may encounter first).
                    if (field.fields.size == 1) {
                        // If the field is itself a start, it was already counted, so its own end
                        // is the one dropped.
                        finishedParagraphDepth = numberOfUnclosedTags
                    } else {
                        // If the clone is not a RichTextField, nothing replaces the field, and it
                        // is still left out.
                        val newField = field.clone() as? RichTextField
                        newField?.let {
                            // Every copy of the name is removed. For example, ["a", "b", "a"]
                            // without "a" becomes ["b"].
                            it.fields = field.fields.filter { f -> f != fieldToRemove }.toList()
                            newList.add(it)
                        }
                    }

                    hasBeenAddedToNewList = true
                }
            }

            if (!hasBeenAddedToNewList) {
                newList.add(element)
            }
        }

        return newList
    }
}
