/*
 * Converts rich text, given as XML or as an element list already read, into an Android Spanned for
 * display. The XML entry point reads the string with a shared serializer and passes the element
 * list to parse. Parse walks the list once, in order, appending one styled segment per run into a
 * single builder. A popup link element sets a flag that drops every run until the next end element
 * clears it. Paragraph elements add line breaks, and media elements add a one-character image
 * placeholder.
 */
package com.solvolio.richtext

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.UnderlineSpan

import androidx.core.content.ContextCompat

import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.ResourceRichTextSerializer
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.digitallibrary.RichTextResourcePopupLink
import com.solvolio.sharedresourcedisplay.R

object RichTextToSpannableString {
    /**
     * Built once, on first use of this object, from the application context; every call to the XML
     * entry point shares it.
     */
    private val serializer: RichTextSerializer =
        ResourceRichTextSerializer(LogosServices.getDataTypeManager(ApplicationUtility.getApplicationContext()))

    fun spannableStringFromRichText(richTextString: String): CharSequence {
        val richText: List<RichTextElement> = serializer.readRichTextFromXml(richTextString, null)
        return parse(richText)
    }

    fun parse(richTextElementList: List<RichTextElement>): Spanned {
        val result = SpannableStringBuilder()
        // None of these four spans is ever set on text; only their style value is read when each
        // run's own StyleSpan is made.
        val boldSpanStyle = StyleSpan(Typeface.BOLD)
        val italicSpanStyle = StyleSpan(Typeface.ITALIC)
        val italicAndBoldSpanStyle = StyleSpan(Typeface.BOLD_ITALIC)
        val normalSpanStyle = StyleSpan(Typeface.NORMAL)
        // Reduced text size used by superscript and subscript runs. Each run gets new span
        // objects, since a span object set on an earlier run would move to the later one.
        val superscriptSize = RelativeSizeSpan(0.75f)

        // Set by a popup link and cleared by whichever RichTextEndElement comes next, so every run
        // in between is left out of the result.
        var insidePopup = false

        for (element: RichTextElement in richTextElementList) {

            if (element is RichTextResourcePopupLink) {
                insidePopup = true
                continue
            } else if (element is RichTextRun) {

                if (insidePopup == true) {
                    continue
                }

                // Get data
                val text = element.text ?: ""
                val bold = element.fontBold ?: false
                val italic = element.fontItalic ?: false
                val underlined = element.hasUnderline ?: false
                // The variant name is matched as a case-insensitive substring, and superscript is
                // tested first, so a name containing both words is treated as superscript.
                val isSuperscript = element.fontVariant?.name?.contains("Superscript", ignoreCase = true) ?: false
                val isSubscript = element.fontVariant?.name?.contains("Subscript", ignoreCase = true) ?: false
                val segment = SpannableString(text)

                if (isSuperscript) {
                    segment.setSpan(SuperscriptSpan(), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    segment.setSpan(RelativeSizeSpan(superscriptSize.sizeChange), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else if (isSubscript) {
                    segment.setSpan(SubscriptSpan(), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    segment.setSpan(RelativeSizeSpan(superscriptSize.sizeChange), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                // Exactly one StyleSpan goes on each run, NORMAL included, so each segment carries
                // its own explicit style.
                if (bold && italic) {
                    segment.setSpan(StyleSpan(italicAndBoldSpanStyle.style), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else if (bold) {
                    segment.setSpan(StyleSpan(boldSpanStyle.style), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else if (italic) {
                    segment.setSpan(StyleSpan(italicSpanStyle.style), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } else {
                    segment.setSpan(StyleSpan(normalSpanStyle.style), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }

                if (underlined) segment.setSpan(UnderlineSpan(), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                // The segment's spans are copied into the builder, shifted to the offset where the
                // segment lands.
                result.append(segment)
            } else if (element is RichTextParagraph) {
                // A break is added only after non-whitespace content that doesn't already end in
                // one, so leading or repeated paragraphs add no blank lines; for example, "A"
                // followed by two paragraphs yields "A\n".
                if (!result.isBlank() && !result.endsWith("\n")) {
                    result.append("\n")
                }
            } else if (element is RichTextUriMedia) {
                // A single space is the character that the ImageSpan draws over.
                var spanned = SpannableString(" ")
                val context = ApplicationUtility.getApplicationContext()

                // add image placeholder
                val placeholder: Drawable = ContextCompat.getDrawable(context, R.drawable.image_placeholder)!!
                // ImageSpan sizes and draws the drawable by its bounds, so they are set to its
                // intrinsic size here.
                placeholder.setBounds(0, 0, placeholder.intrinsicWidth, placeholder.intrinsicHeight)
                spanned.setSpan(
                    ImageSpan(placeholder, ImageSpan.ALIGN_BASELINE), 0, spanned.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )

                result.append(spanned)
            } else if (element is RichTextEndElement) {
                insidePopup = false
            }
        }
        // Returns an immutable copy of the builder's text and spans.
        return SpannedString.valueOf(result)
    }
}
