/*
 * Strips formatting from rich text elements unless the matching allow flag is true, and can turn
 * tab elements into single-space runs. executeCore sends each element, in order, through
 * processElement and joins the lists it returns into a new list. Properties are cleared by setting
 * them to null on the element objects themselves, so the input elements are changed too. The type
 * checks in processElement are independent, so an element matching several checked types has each
 * matching group of properties cleared.
 */
package com.solvolio.richtext.filters

import com.solvolio.richtext.RichTextBlock
import com.solvolio.richtext.RichTextBorderedBlock
import com.solvolio.richtext.RichTextContent
import com.solvolio.richtext.RichTextElement
import com.solvolio.richtext.RichTextList
import com.solvolio.richtext.RichTextListItem
import com.solvolio.richtext.RichTextParagraph
import com.solvolio.richtext.RichTextRun
import com.solvolio.richtext.RichTextSection
import com.solvolio.richtext.RichTextTab

/**
 * Clears disallowed formatting properties from RichText elements,
 * optionally replacing tabs with spaces.
 */
class RichTextFormattingFilter(
        var allowTextIndent: Boolean = false,
        var allowMargin: Boolean = false,
        var allowTextAlignment: Boolean = false,
        var allowFontFamily: Boolean = false,
        var allowFontSize: Boolean = false,
        var allowFontItalic: Boolean = false,
        var allowFontBold: Boolean = false,
        var allowFontColor: Boolean = false,
        var allowBackgroundColor: Boolean = false,
        var allowFontVariant: Boolean = false,
        var allowFontCapitals: Boolean = false,
        var allowFlowDirection: Boolean = false,
        var allowUnderline: Boolean = false,
        var allowStrikethrough: Boolean = false,
        var tabAsSpace: Boolean = false
): RichTextFilter() {
    override fun executeCore(richTextElementList: List<RichTextElement>): List<RichTextElement> {
        // Each element yields exactly one output element, so the input size is also the exact
        // output size.
        return buildList(richTextElementList.size) {
            richTextElementList.forEach { rte -> addAll(processElement(rte)) }
        }
    }

    /**
     * Returns a list so a replacement element can stand in for the input; a tab with tabAsSpace
     * set returns early and skips all the clearing below.
     */
    private fun processElement(rte: RichTextElement): List<RichTextElement> {
        // Replace tabs with spaces if requested
        if (rte is RichTextTab && tabAsSpace) {
            // The new run is built fresh here and never passes through the font clearing below.
            return listOf(RichTextRun(" "))
        }

        (rte as? RichTextParagraph)?.also { rtp ->
            if (!allowTextIndent) {
                rtp.textIndent = null
            }
        }
        (rte as? RichTextBorderedBlock)?.also { rtbb ->
            if (!allowMargin) {
                // Sections, lists and list items keep their margin even when allowMargin is false;
                // only other bordered blocks lose it.
                rtbb.margin = if (rtbb !is RichTextSection && rtbb !is RichTextList && rtbb !is RichTextListItem) {
                    null
                } else {
                    rtbb.margin
                }
            }
        }
        (rte as? RichTextBlock)?.also { rtb ->
            if (!allowTextAlignment) {
                rtb.textAlignment = null
            }
            if (!allowFlowDirection) {
                rtb.flowDirection = null
            }
        }

        (rte as? RichTextContent)?.also {
            // Each flag guards one property, so allowFontBold = true with the other nine flags
            // false keeps only fontBold here.
            if (!allowFontFamily) {
                it.fontFamily = null
            }
            if (!allowFontSize) {
                it.fontSize = null
            }
            if (!allowFontItalic) {
                it.fontItalic = null
            }
            if (!allowFontBold) {
                it.fontBold = null
            }
            if (!allowFontColor) {
                it.fontColor = null
            }
            if (!allowBackgroundColor) {
                it.backgroundColor = null
            }
            if (!allowFontVariant) {
                it.fontVariant = null
            }
            if (!allowFontCapitals) {
                it.fontCapitals = null
            }
            if (!allowUnderline) {
                it.hasUnderline = null
            }
            if (!allowStrikethrough) {
                it.hasStrikethrough = null
            }
        }

        // Every element except a replaced tab is returned as the same object.
        return listOf(rte)
    }
}
