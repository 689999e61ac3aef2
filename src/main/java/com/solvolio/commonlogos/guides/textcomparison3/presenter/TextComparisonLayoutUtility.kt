/*
 * Builds the flat list of rich-text elements for one comparison block. Each resource becomes a
 * paragraph holding an uppercase title link, then either the plain text or the colored compare
 * runs, then an optional percent-difference label. generateRowRichTextLayout drives the work: it
 * calls renderInlineRichTextResourceTitle for the title, convertCompareRunsToRichText (through
 * convertCompareRunToRichTextSpan and createFormattedRichTextSpan) for the runs, and
 * getRichTextDifferenceRun for the label. Paragraphs and spans are opened by their own element and
 * closed by a later RichTextEndElement, so the order of the adds defines the nesting.
 */
package com.solvolio.commonlogos.guides.textcomparison3.presenter

import com.solvolio.commonlogos.LogosServices
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.SettingsModel
import com.solvolio.commonlogos.guides.textcomparison3.model.CompareBlockLayoutSettings
import com.solvolio.commonlogos.guides.textcomparison3.model.CompareRun
import com.solvolio.commonlogos.guides.textcomparison3.model.CompareRunType
import com.solvolio.commonlogos.guides.textcomparison3.model.TextCompareBlock
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.datatypes.IDataTypeReference
import com.solvolio.digitallibrary.AndroidTextDirection
import com.solvolio.digitallibrary.FontManager
import com.solvolio.digitallibrary.RichTextResourceLink
import com.solvolio.richtext.RichTextAlignment
import com.solvolio.richtext.RichTextElement
import com.solvolio.richtext.RichTextEndElement
import com.solvolio.richtext.RichTextFlowDirection
import com.solvolio.richtext.RichTextFrameThickness
import com.solvolio.richtext.RichTextParagraph
import com.solvolio.richtext.RichTextRun
import com.solvolio.richtext.RichTextSpan

import kotlin.math.roundToInt

class TextComparisonLayoutUtility {
    companion object {
        /**
         * Resolved once, when the companion is first used, and shared by every instance;
         * getFontFamily falls back to its defaultFont.
         */
        val settingsModel: SettingsModel =
            LogosServices.getSettingsModel(ApplicationUtility.getApplicationContext())
    }

    /**
     * resourceIds and collComparisons are read in parallel by index, so row iRow uses
     * collComparisons[iRow] and collComparisons must have at least as many entries as resourceIds.
     * Each row emits a RichTextParagraph, its content, an optional percent label and a
     * RichTextEndElement that closes the paragraph.
     */
    fun generateRowRichTextLayout(
        collComparisons: List<TextCompareBlock>,
        resourceIds: List<String>,
        titleForResourceId: Map<String, String?>,
        settings: CompareBlockLayoutSettings
    ): List<RichTextElement> {
        val richTextList = ArrayList<RichTextElement>()
        if (resourceIds.isEmpty()) {
            return emptyList()
        }

        // Only include the paragraph elements when at least one text exists (a resource might not have the text)
        val bHasText = collComparisons.any { it.text.isNotEmpty() }
        // Only the first paragraph gets no top margin; every later one is pushed down by
        // settings.gapSize.
        var bFirstRow = true

        resourceIds.forEachIndexed { iRow, resourceId ->
            val collCurrentRowRichText = ArrayList<RichTextElement>()

            // These defaults stay in place for a row when no comparison in the block has text:
            // left-to-right, no percentage, zero totals.
            var bRTL = false
            var dPercent: Double? = null
            var dDifferenceTotal = 0
            var dComparisonTotal = 0

            val comparison = collComparisons[iRow]

            // bHasText covers the whole block, so once any comparison has text, every row renders
            // its title, including rows whose own text is empty.
            if (bHasText) {
                // The direction comes from this row's own text and later sets both the paragraph
                // flow and its alignment.
                bRTL = !AndroidTextDirection.isBaseLeftToRight(
                    comparison.text.toCharArray(),
                    comparison.text.length
                )

                val strTitle: String? = titleForResourceId[resourceId]

                collCurrentRowRichText.addAll(
                    renderInlineRichTextResourceTitle(
                        strTitle ?: "",
                        comparison.reference,
                        resourceId,
                        settings.fontSize
                    )
                )

                // A no-break space, so no line break can fall between the title and the text.
                collCurrentRowRichText.add(RichTextRun("\u00A0"))

                if (bRTL) {
                    collCurrentRowRichText.add(RichTextRun(" "))
                }

                val comparison1 = comparison.comparison

                // Colored runs are used only when differences are enabled and comparison data
                // exists; otherwise the whole text is one run, with its font picked from its first
                // character.
                if (settings.showDifferences && (comparison1 != null)) {
                    // These totals are kept for the percentage that is recomputed below for rows
                    // after the first.
                    dDifferenceTotal = comparison1.totalDifferences
                    dComparisonTotal = comparison1.totalWords

                    collCurrentRowRichText.addAll(
                        convertCompareRunsToRichText(
                            settings,
                            comparison1.seqContent,
                            settings.showBase
                        )
                    )
                } else {
                    RichTextRun(comparison.text).also {
                        it.fontFamily = getFontFamily(comparison.text)
                    }.let {
                        collCurrentRowRichText.add(it)
                    }
                }
                collCurrentRowRichText.add(RichTextRun(" "))
                // This starts as the block's stored percentage and may be replaced at the
                // percentage step below.
                dPercent = comparison.percentDifference
            }

            RichTextParagraph().apply {
                margin = if (bFirstRow) {
                    null
                } else {
                    RichTextFrameThickness(0.0, settings.gapSize, 0.0, 0.0)
                }

                flowDirection = if (bRTL) {
                    RichTextFlowDirection.RightToLeft
                } else {
                    RichTextFlowDirection.LeftToRight
                }

                textAlignment = if (bRTL) {
                    RichTextAlignment.Right
                } else {
                    RichTextAlignment.Left
                }

                fontSize = settings.fontSize
            }.let {
                // The paragraph element goes in before its content; the RichTextEndElement at the
                // end of the row closes it.
                richTextList.add(it)
            }

            // Add resource title and text to the paragraph
            richTextList.addAll(collCurrentRowRichText)

            if (settings.showDifferences) {
                // Row 0 keeps its stored percentDifference. Later rows recompute it whenever
                // totalWords > 0; for example, 3 differences in 40 words gives 7.5, which is shown
                // as 8.
                if (iRow > 0) {
                    if (dComparisonTotal > 0) {
                        dPercent = (100.0 * dDifferenceTotal) / dComparisonTotal
                    }
                }

                // A row without text leaves dPercent null, so it gets no label; NaN and infinite
                // values are dropped as well.
                if ((null != dPercent) && !dPercent.isNaN() && !dPercent.isInfinite()) {
                    richTextList.add(RichTextRun(" "))
                    richTextList.add(
                        getRichTextDifferenceRun(
                            settings.baseTextColor,
                            settings.fontSize,
                            dPercent
                        )
                    )
                }
            }

            richTextList.add(RichTextEndElement())
            // From here on, every paragraph gets the gap margin.
            bFirstRow = false
        }
        return richTextList.toList()
    }

    /**
     * Wraps a left-to-right mark and the uppercased title, at the given font size, in a resource
     * link that carries the reference and resource id. The closing RichTextEndElement ends the
     * link.
     */
    private fun renderInlineRichTextResourceTitle(
        strTitle: String,
        reference: IDataTypeReference,
        strResourceID: String,
        fontSize: Double
    ): List<RichTextElement> {
        return listOf(
            RichTextResourceLink()
                .also {
                    it.reference = reference
                    it.resourceId = strResourceID
                },
            RichTextRun("\u200E"),
            RichTextRun(strTitle.uppercase()).also {
                it.fontSize = fontSize
            },
            RichTextEndElement()
        )
    }

    /**
     * Converts each run to its own element list in order. The last kept list is passed on as
     * spanPrevious, so a run can append into it and return null instead of being added on its own.
     * flatten then joins all the lists in sequence.
     */
    private fun convertCompareRunsToRichText(
        settings: CompareBlockLayoutSettings,
        collCompareRuns: List<CompareRun>,
        bShowBase: Boolean // If False remove base text from Comparison
    ): List<RichTextElement> {
        val richText = ArrayList<ArrayList<RichTextElement>>()
        // The callee mutates this same list object, which richText already holds, so anything
        // merged into it still appears in the flattened output.
        var spanPrevious: ArrayList<RichTextElement>? = null
        collCompareRuns.forEach { run ->
            val executorBase = if (run.type == CompareRunType.BASE) run else null
            val data = convertCompareRunToRichTextSpan(
                settings,
                run,
                spanPrevious,
                bShowBase,
                executorBase
            )

            // A null result means the run was merged into the previous span
            if (null != data) {
                richText.add(data)
                spanPrevious = data
            }
        }
        return richText.flatten()
    }

    /**
     * Chooses strike-through, color and a zero-width non-joiner prefix by run type. SAME runs stay
     * uncolored and get the prefix when the base is shown and a non-empty span came before. BASE
     * runs are struck through in the base color, or, when the base is hidden, replaced by a marker
     * in the marker color. VARIANT runs use the comparison color and get the prefix when the base
     * is shown.
     */
    private fun convertCompareRunToRichTextSpan(
        settings: CompareBlockLayoutSettings,
        run: CompareRun,
        spanPrevious: ArrayList<RichTextElement>?,
        bShowBase: Boolean,
        runBase: CompareRun?
    ): ArrayList<RichTextElement>? {
        var bPrependZeroWidthSpace = false
        val bStrikeThrough: Boolean
        val fontColor: Int?
        var text = run.text

        when (run.type) {
            CompareRunType.SAME -> {
                bStrikeThrough = false
                fontColor = null
                if (bShowBase && spanPrevious != null && spanPrevious.size > 0) {
                    bPrependZeroWidthSpace = true
                }
            }
            CompareRunType.BASE -> {
                if (bShowBase) {
                    fontColor = settings.baseTextColor
                    bStrikeThrough = true
                } else {
                    // Show a missing-text marker instead of the hidden base text
                    fontColor = settings.missingTextMarkerColor
                    text = "°\uFEFF"
                    bStrikeThrough = false
                }
            }
            CompareRunType.VARIANT -> {
                bStrikeThrough = false
                fontColor = settings.comparisonTextColor
                if (bShowBase) {
                    bPrependZeroWidthSpace = true
                }
            }
        }

        val data =
            createFormattedRichTextSpan(text, bStrikeThrough, fontColor, bPrependZeroWidthSpace)

        // The merge branch returns null, which tells the caller not to add a new list and to keep
        // the earlier list as spanPrevious.
        return if (run.type == CompareRunType.VARIANT && !bShowBase && runBase == null && spanPrevious != null) {
            // With the base hidden, merge the variant run into the previous span
            spanPrevious.addAll(data)
            null // Do not return any data
        } else {
            data
        }
    }

    /**
     * Returns a span whose font comes from the trimmed text: the optional prefix, the leading
     * whitespace, the formatted core and the trailing whitespace, in that order, and finally an
     * end element. Only the core carries strike-through or color. Text that is all whitespace
     * gives a null font, no core run, and all of the text as leading whitespace.
     */
    private fun createFormattedRichTextSpan(
        strText: String,
        bStrikethrough: Boolean,
        fontColor: Int?, // If null, do not set a font color
        bPrependZeroWidthSpace: Boolean
    ): ArrayList<RichTextElement> {
        val collSpan = ArrayList<RichTextElement>()
        val strTrimmedLeadingWhiteSpaces = strText.trimStart()
        // For "  abc ", trimStart gives "abc ", so the leading count is 6 - 4 = 2.
        val iLeadingSpacesCount = (strText.length - strTrimmedLeadingWhiteSpaces.length)
        val strTrimmedSurroundingWhiteSpaces = strTrimmedLeadingWhiteSpaces.trimEnd()
        // Continuing the example, "abc " trims to "abc", so the trailing count is 4 - 3 = 1.
        val iTrailingSpacesCount =
            (strTrimmedLeadingWhiteSpaces.length - strTrimmedSurroundingWhiteSpaces.length)

        RichTextSpan().also {
            it.fontFamily = getFontFamily(strTrimmedSurroundingWhiteSpaces)
        }.let {
            collSpan.add(it)
        }

        if (bPrependZeroWidthSpace) {
            // Prepend a zero-width non-joiner
            RichTextRun("\u200C").let {
                collSpan.add(it)
            }
        }

        // Add back leading white space (without formatting)
        if (iLeadingSpacesCount > 0) {
            RichTextRun(strText.substring(0, iLeadingSpacesCount)).let {
                collSpan.add(it)
            }
        }

        // Add the trimmed text so that white space doesn't get formatted
        if (strTrimmedSurroundingWhiteSpaces.isNotEmpty()) {
            RichTextRun(strTrimmedSurroundingWhiteSpaces).apply {
                if (bStrikethrough) {
                    hasStrikethrough = true
                }
                if (fontColor != null) {
                    this.fontColor = fontColor
                }
            }.let {
                collSpan.add(it)
            }
        }

        // Add back trailing white space (without formatting)
        if (iTrailingSpacesCount > 0) {
            RichTextRun(strText.substring(strText.length - iTrailingSpacesCount)).let {
                collSpan.add(it)
            }
        }

        // Closes the RichTextSpan added at the start of this list.
        collSpan.add(RichTextEndElement())

        return collSpan
    }

    /**
     * The font is chosen from the Unicode block of the first character only, with
     * settingsModel.defaultFont as the fallback when FontManager has no selection. Blank text
     * returns null, so no font family is set.
     */
    private fun getFontFamily(text: String) : String? {
        return if (text.isNotBlank()) {
            FontManager.getSelectedFontForUnicodeBlock(Character.UnicodeBlock.of(text[0])!!)
                ?: settingsModel.defaultFont
        } else {
            null
        }
    }

    private fun getRichTextDifferenceRun(
        fontColor: Int,
        fontSizePt: Double,
        dPercentDifferent: Double
    ): RichTextRun {
        return RichTextRun(getPercentDifferenceString(dPercentDifferent))
            .also {
                it.fontColor = fontColor
                it.fontSize = fontSizePt
            }
    }

    private fun getPercentDifferenceString(fPercentDifference: Double): String {
        // The percentage is rounded to the nearest integer for the string resource, and spaces
        // become no-break spaces so the label stays on one line.
        return ApplicationUtility.getApplicationContext().getString(
            R.string.text_comparison_percent_difference,
            fPercentDifference.roundToInt()
        ).replace(" ", "\u00A0")
    }
}
