package com.solvolio.richtext.filters

import com.solvolio.richtext.RichTextElement
import com.solvolio.richtext.RichTextField
import com.solvolio.richtext.RichTextRun

/**
 * Modify the texts of chapternum elements in a bible fragment to show the formatted chapter number,
 * prefixed by the book name for chapter 1.
 */
class RichTextChapterTextModifierFilter(private val chapterFormat: String, private val bookName: String): RichTextFilter() {
    /**
     * Rewrites runs in place and returns the same list.
     */
    override fun executeCore(richTextElementList: List<RichTextElement>): List<RichTextElement> {
        var inChapterNum = false
        var chapterNumEndDepth = -1
        
        var index = 0
        var depth = 0

        while (index < richTextElementList.size) {
            val element = richTextElementList[index++]

	        // On a start element, increase the depth and see whether it's a field
            if (element.isStart) {
	            depth++

	            // Set inChapterNum to track whether we're in a chapternum field
	            (element as? RichTextField)?.also { field ->
                    if (field.fields.contains("chapternum")) {
                        inChapterNum = true
                        chapterNumEndDepth = depth
                    }
                }
            }

	        if (inChapterNum) {
	            // While inChapterNum is set, rewrite each numeric run as a chapter number
                (element as? RichTextRun)?.also { run ->
	                run.text?.also { str ->
	                    // Strip surrounding whitespace and &#160; before parsing the chapter number.
		                val withoutSpace = str.trim().replace("&#160;", "")

		                // Only runs whose text is a plain number are rewritten.
		                withoutSpace.toIntOrNull()?.also { number ->
		                    val prepend =
		                        if (number == 1) {
			                        // The book name is joined with no separator, so chapterFormat
			                        // must supply any spacing.
			                        bookName
		                        } else {
			                        ""
		                        }

		                    // Uses the default locale, and chapterFormat must accept an Int.
		                    // Example: "%d " with 3 gives "3 ".
		                    val string = String.format(chapterFormat, number)

			                run.text = prepend + string
		                }
	                }
                }
	        }

	        if (element.isEnd) {
		        // If we just encountered the element that tripped us in a chapternum, leave it.
		        if (depth == chapterNumEndDepth) {
			        inChapterNum = false
			        chapterNumEndDepth = -1
		        }
		        depth--
	        }
        }

        return richTextElementList
    }
}
