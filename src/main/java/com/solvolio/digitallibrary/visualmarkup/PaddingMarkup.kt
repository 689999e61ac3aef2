package com.solvolio.digitallibrary.visualmarkup

import com.solvolio.richtext.RichTextElement
import com.solvolio.richtext.RichTextEndElement
import com.solvolio.richtext.RichTextFrameThickness
import com.solvolio.richtext.RichTextParagraph

import java.util.ArrayList

/**
 * Inserts an empty paragraph with a margin before (start) or after (end) the content.
 * The start gets a smaller margin than the end.
 */
class PaddingMarkup(isStart: Boolean) : ResourceMarkup() {

    init {
        val richTextMarkup: MutableList<RichTextElement> = ArrayList<RichTextElement>()

        val paragraph = RichTextParagraph()
        // Start pads 10 on the second and fourth sides, end pads 20; the first and third stay 0.
        paragraph.margin = if(isStart) RichTextFrameThickness(0.0, 10.0, 0.0, 10.0) else RichTextFrameThickness(0.0, 20.0, 0.0, 20.0)
        richTextMarkup.add(paragraph)
        // Closes the empty paragraph, so the insert adds spacing but no text.
        richTextMarkup.add(RichTextEndElement())

        // Placement follows isStart: start padding goes Before the content, end padding After.
        m_nativeMarkup = NativeResourceMarkupUtility.createTextInsertMarkup(
            richTextMarkup,
            if (isStart) TextInsertResourceMarkupPlacement.Before else TextInsertResourceMarkupPlacement.After,
            TextInsertResourceMarkupStyle.Normal, TextInsertResourceMarkupFormatInheritance.ResourceDefault
        )
    }
}
