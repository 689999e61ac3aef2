/*
 * Builds a text-insert markup that shows a reading-plan marker as a small, grey-backed block of
 * 8-point text. The init block assembles a flat list of rich-text elements. Each opening element,
 * the paragraph and an optional link, is closed later by a RichTextEndElement, so the order of the
 * adds defines the nesting. The bold label comes first, then an optional date, an optional
 * flush-right hot-text label that may be a link, and an optional title on a line of its own.
 * NativeResourceMarkupUtility turns the list into m_nativeMarkup, which is inherited from
 * ResourceMarkup, and isStart chooses whether the insert is placed before or after.
 */
package com.solvolio.digitallibrary.visualmarkup.readingplans

import android.graphics.Color
import android.net.Uri

import com.solvolio.commonlogos.resourcedisplay.EmbeddedResourceDisplayUri
import com.solvolio.digitallibrary.visualmarkup.NativeResourceMarkupUtility
import com.solvolio.digitallibrary.visualmarkup.ResourceMarkup
import com.solvolio.digitallibrary.visualmarkup.TextInsertResourceMarkupFormatInheritance
import com.solvolio.digitallibrary.visualmarkup.TextInsertResourceMarkupPlacement
import com.solvolio.digitallibrary.visualmarkup.TextInsertResourceMarkupStyle
import com.solvolio.richtext.RichTextAlignment
import com.solvolio.richtext.RichTextElement
import com.solvolio.richtext.RichTextEndElement
import com.solvolio.richtext.RichTextFrameThickness
import com.solvolio.richtext.RichTextParagraph
import com.solvolio.richtext.RichTextRun
import com.solvolio.richtext.RichTextTab
import com.solvolio.richtext.RichTextTabKind
import com.solvolio.richtext.RichTextUriLink

class ReadingPlanMarkup(
    isStart: Boolean,
    label: String?,
    date: String?,
    hotTextLabel: String?,
    embeddedUri: EmbeddedResourceDisplayUri?,
    readingPlanTitle: String?
) : ResourceMarkup() {

    companion object {
        /**
         * Fully opaque light grey, with the same value of 230 for red, green and blue.
         */
        private val BACKGROUND_COLOR = Color.argb(255, 230, 230, 230)
    }

    init {
        val richTextContent = mutableListOf<RichTextElement>()

        // Create a single paragraph that carries the formatting for the whole insert.
        val paragraph = RichTextParagraph()
        paragraph.fontFamily = "Arial"
        // All four sides get 2.0, so the order of the constructor's arguments does not matter
        // here.
        paragraph.margin = RichTextFrameThickness(2.0, 2.0, 2.0, 2.0)
        paragraph.fontSize = 8.0
        paragraph.backgroundColor = ReadingPlanMarkup.BACKGROUND_COLOR
        paragraph.textAlignment = RichTextAlignment.Left
        // The paragraph must be the first element, because the final RichTextEndElement closes it
        // and every run is added between them.
        richTextContent.add(paragraph)

        // Add the label in bold.
        var run = RichTextRun(label)
        // The label is the only bold run; every later run sets fontBold to false explicitly.
        run.fontBold = true
        richTextContent.add(run)

        // Add the reading plan date.
        if (date != null) {
            // The " | " separator appears only together with a date, so a label without a date has
            // no trailing bar.
            run = RichTextRun(" | ")
            run.fontBold = false
            richTextContent.add(run)

            run = RichTextRun(date)
            run.fontBold = false
            richTextContent.add(run)
        }

        // Add a tab character, so the hot text label is flush-right.
        if (!hotTextLabel.isNullOrEmpty()) {
            // The tab is added only when there is a hot-text label to push to the right edge, so
            // without a label the line has no tab.
            richTextContent.add(RichTextTab().apply { kind = RichTextTabKind.FlushRight })

            // Add the hot text label.  Make it a hyperlink if we have a non-empty URI.
            val link = embeddedUri?.let {
                // The fixed "=d " prefix goes before the embedded URI's hot-string text, and the
                // result is parsed into an Android Uri.
                val hotStringUri = Uri.parse("=d ${it.toHotStringUri()}")
                if (hotStringUri.toString().isNotEmpty()) {
                    val uriLink = RichTextUriLink()
                    uriLink.setUri(hotStringUri)
                    uriLink
                } else {
                    null
                }
            }
            // The link is added before the label run so that the label's text falls inside the
            // link.
            link?.let { richTextContent.add(it) }

            run = RichTextRun(hotTextLabel)
            run.fontBold = false
            richTextContent.add(run)

            // End the link.
            if (link != null) {
                // The end element is added only when a link was opened, which keeps the open and
                // close elements paired; a second one would close the paragraph early.
                richTextContent.add(RichTextEndElement())
            }
        }

        // Add the reading plan title on a new line.
        if (!readingPlanTitle.isNullOrEmpty()) {
            // The title starts a new line inside the same paragraph, so it keeps the paragraph's
            // font, margin and background.
            run = RichTextRun("\n")
            run.fontBold = false
            richTextContent.add(run)

            run = RichTextRun(readingPlanTitle)
            run.fontBold = false
            // The title is not bold, even though it follows the bold label on the first line.
            richTextContent.add(run)
        }

        // End the paragraph.
        richTextContent.add(RichTextEndElement())

        // Create the markup.
        m_nativeMarkup = NativeResourceMarkupUtility.createTextInsertMarkup(
            richTextContent,
            if (isStart) TextInsertResourceMarkupPlacement.Before else TextInsertResourceMarkupPlacement.After,
            TextInsertResourceMarkupStyle.Normal,
            TextInsertResourceMarkupFormatInheritance.ResourceDefault
        )
    }
}
