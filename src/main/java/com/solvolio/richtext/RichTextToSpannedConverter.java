/*
 * Turns a flat stream of RichText elements, in which each container is followed by its content and
 * then a matching end element, into a SpannableStringBuilder carrying Android spans. convert()
 * takes the first element and hands the iterator to the inner Visitor, which dispatches on the
 * current element through accept. Each container visit pushes itself onto m_selfAndAncestry, steps
 * past itself, writes its children until an end element, pops itself, then steps past the end
 * element. Text enters only through outputText, which takes each formatting property from the
 * nearest enclosing element and spans just the appended range. Every call to convert appends to
 * the same builder and returns it.
 */
package com.solvolio.richtext;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;

import com.google.common.base.Strings;
import com.solvolio.core.android.LengthUtility;
import com.solvolio.core.android.span.CustomTypefaceSpan;
import com.solvolio.digitallibrary.FontManager;
import com.solvolio.utility.FontUtility;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Converts RichText data to a Spanned string for display in a TextView.
 *
 * <p>Configuration parameters are specified via passing a RichTextToSpannedSettings object to the
 * constructor.
 *
 */
public class RichTextToSpannedConverter {
    //region Fields

    private final SpannableStringBuilder m_spannableStringBuilder;
    /**
     * The element stream that convert walks in order; the converter only iterates it.
     */
    private final List<RichTextElement> m_elements;
    private final RichTextToSpannedSettings m_settings;

    //endregion

    //region Internal constructors and factories

    /**
     * Constructs.  Use {@link #convert()} to actually perform the conversion.
     *
     * @param elements A list of the RichText elements to convert.
     * @param settings Settings to use while converting.
     */
    public RichTextToSpannedConverter(List<RichTextElement> elements, RichTextToSpannedSettings settings) {
        m_elements = elements;
        m_settings = settings;
        // Created once per converter; convert returns this instance itself, so a second convert
        // call appends a second copy of the text.
        m_spannableStringBuilder = new SpannableStringBuilder();
    }

    //endregion

    //region Public methods

    /**
     * Performs the conversion.
     */
    public Spanned convert() {
        Iterator<RichTextElement> reader = m_elements.iterator();
        RichTextElement current;

        // An empty element list yields an empty builder without creating a Visitor.
        if (reader.hasNext()) {
            // Traverse the elements and write their text to the string.
            current = reader.next();
            new Visitor(reader, current, m_spannableStringBuilder).Visit();
        }

        return m_spannableStringBuilder;
    }

    /**
     * Inner class reading the outer m_settings and m_spannableStringBuilder; m_builder is the same
     * builder passed in from convert, so both names refer to one object.
     */
    class Visitor implements IRichTextVisitor {
        final Iterator<RichTextElement> m_reader;
        final SpannableStringBuilder m_builder;

        /**
         * The element being visited first, followed by its ancestors.
         */
        final LinkedList<RichTextElement> m_selfAndAncestry;

        /**
         * The cursor position; each visit method leaves it on the element after the one it handled
         * (after the end element for containers) and returns whether such an element exists.
         */
        RichTextElement m_current;
        final RichTextValidator m_validator;
        /**
         * Set while inside a field's content so outputText can colour the text red when
         * isRedLetterWords is on.
         */
        boolean m_inWordsOfChrist;
        /**
         * Becomes true inside a data element whose span reports isHyperlink, and is passed to the
         * data converter for nested data elements.
         */
        boolean m_bInHyperlink;
        /**
         * True right after a paragraph appends its break and reset by any later text, so Visit
         * trims only a break that ends the output.
         */
        boolean m_lastTextWasAutomaticLineBreak;

        public Visitor(Iterator<RichTextElement> reader, RichTextElement current, SpannableStringBuilder builder) {
            m_validator = null;
            m_reader = reader;
            m_current = current;
            m_builder = builder;

            m_selfAndAncestry = new LinkedList<>();
        }

        public void Visit() {
            writeSubtree();

            // Example: with singleSpaced false the last paragraph appended "\n\n", so the final
            // two characters are deleted; with singleSpaced true only one is.
            if (m_lastTextWasAutomaticLineBreak) {
                // Paragraphs end with a line break; remove the final one.
                m_spannableStringBuilder.delete(
                        m_spannableStringBuilder.length() - (m_settings.singleSpaced?1:2),
                        m_spannableStringBuilder.length());
            }
        }

        public void writeSubtree() {
            // Stops on an end element without consuming it, leaving it for the container visit to
            // step past, or stops when a visit reports the stream is exhausted.
            while (!m_current.isEnd() && m_current.accept(this)) {
            }
        }

        @Override
        public boolean visit(RichTextParagraph paragraph) {
            // Pushed before any children are written so outputText and getCurrentScaledFontSize
            // see this paragraph's formatting beneath its children's.
            m_selfAndAncestry.add(0, paragraph);
            int startPosition = m_builder.length();
            // A container must be followed by at least its end element; an exhausted stream here
            // throws IllegalStateException.
            verifyMoveNext();
            writeSubtree();
            String lineBreak = m_settings.singleSpaced ? "\n" : "\n\n";
            // The break is appended after the content and before the paragraph spans are set, so
            // those spans cover the break too.
            m_spannableStringBuilder.append(lineBreak);
            // Apply the current scaled font size to the paragraph's line break as well.
            if (!m_settings.ignoreFormatting && !m_settings.ignoreFontSize) {
                // The paragraph is still on the ancestry stack, so the break gets the paragraph's
                // own font size, or an ancestor's, or the default, keeping the gap as tall as the
                // text.
                Integer fontSize = getCurrentScaledFontSize();
                if (fontSize != null) {
                    m_spannableStringBuilder.setSpan(
                            new AbsoluteSizeSpan(fontSize),
                            m_spannableStringBuilder.length() - lineBreak.length(),
                            m_spannableStringBuilder.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            m_lastTextWasAutomaticLineBreak = true;
            setParagraphPropertySpans(paragraph, startPosition, m_builder.length());
            m_selfAndAncestry.remove(0);
            // Steps past the paragraph's end element.
            return moveNext();
        }

        @Override
        public boolean visit(RichTextSection section) {
            m_selfAndAncestry.add(0, section);
            int startPosition = m_builder.length();
            verifyMoveNext();
            writeSubtree();
            // Margin span covers everything written inside the section.
            setBorderedBlockPropertySpans(section, startPosition, m_builder.length());
            m_selfAndAncestry.remove(0);
            return moveNext();
        }

        @Override
        public boolean visit(RichTextInterlinearRun run) {
            // Interlinear runs add no output or spans of their own; the children carry the text.
            m_selfAndAncestry.add(0, run);

            verifyMoveNext();
            writeSubtree();
            m_selfAndAncestry.remove(0);

            return moveNext();
        }

        @Override
        public boolean visit(RichTextInterlinearLine line) {
            m_selfAndAncestry.add(0, line);
            // Separate interlinear lines with a space.
            outputText(" ");
            verifyMoveNext();
            writeSubtree();
            m_selfAndAncestry.remove(0);

            return moveNext();
        }

        @Override
        public boolean visit(RichTextRun run) {
            // Runs have no end element: the run is pushed only around its own text so its
            // formatting wins, then the cursor moves to the next element.
            m_selfAndAncestry.add(0, run);

            outputText(run.text);

            m_selfAndAncestry.remove(0);
            return moveNext();
        }

        @Override
        public boolean visit(RichTextSpan span) {
            return defaultWriteSubtree(span);
        }

        @Override
        public boolean visit(RichTextField field) {
            m_selfAndAncestry.add(0, field);
            // Saved and restored so the flag reverts once the field's content is written; the
            // field's own isWordsOfChrist value replaces the outer one for its content.
            boolean wasInWordsOfChrist = m_inWordsOfChrist;
            m_inWordsOfChrist = field.isWordsOfChrist;
            verifyMoveNext();
            writeSubtree();
            m_inWordsOfChrist = wasInWordsOfChrist;
            m_selfAndAncestry.remove(0);
            return moveNext();
        }

        @Override
        public boolean visit(RichTextData data) {
            m_selfAndAncestry.add(0, data);
            // The optional converter is called before the children are written, with the current
            // hyperlink state.
            RichTextToSpannedDataSpan dataSpan = m_settings.richTextToSpannedDataConverter != null ? m_settings.richTextToSpannedDataConverter.apply(data, m_bInHyperlink) : null;
            int dataSpanStartPosition = m_builder.length();
            // An enclosing hyperlink state is not overwritten by a nested data element's span.
            if (dataSpan != null && !m_bInHyperlink) {
                m_bInHyperlink = dataSpan.isHyperlink();
            }
            verifyMoveNext();
            writeSubtree();
            m_bInHyperlink = false;
            int dataSpanEndPosition = m_builder.length();
            // A data element that produced no text gets no span.
            if (dataSpan != null && (dataSpanStartPosition != dataSpanEndPosition)) {
                m_builder.setSpan(dataSpan, dataSpanStartPosition, dataSpanEndPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            m_selfAndAncestry.remove(0);
            return moveNext();
        }

        @Override
        public boolean visit(RichTextTable table) {
            return defaultWriteSubtree(table);
        }

        @Override
        public boolean visit(RichTextTableRow tableRow) {
            return defaultWriteSubtree(tableRow);
        }

        @Override
        public boolean visit(RichTextTableCell tableCell) {
            m_selfAndAncestry.add(0, tableCell);
            int startPosition = m_builder.length();
            verifyMoveNext();
            writeSubtree();
            setBorderedBlockPropertySpans(tableCell, startPosition, m_builder.length());
            m_selfAndAncestry.remove(0);
            return moveNext();
        }

        /**
         * Produces no output and advances one element.
         */
        @Override
        public boolean visit(RichTextInlineObject inlineObject) {
            // Images and other inline objects not yet supported.
            return moveNext();
        }

        @Override
        public boolean visit(RichTextEndElement element) {
            // writeSubtree checks isEnd before accept, so end elements reach this method only when
            // dispatched elsewhere; it throws.
            throw new IllegalStateException();
        }

        @Override
        public boolean visit(RichTextList list) { return defaultWriteSubtree(list); }

        @Override
        public boolean visit(RichTextListItem listItem) { return defaultWriteSubtree(listItem); }

        @Override
        public boolean visit(RichTextTab tab) {
            m_selfAndAncestry.add(0, tab);
            // Tabs are emitted as a literal tab character with the enclosing formatting.
            outputText("\t");
            m_selfAndAncestry.remove(0);
            return moveNext();
        }

        @Override
        public boolean visit(RichTextArticle article) {
            m_selfAndAncestry.add(0, article);
            verifyMoveNext();
            writeSubtree();
            m_selfAndAncestry.remove(0);
            return moveNext();
        }

        @Override
        public boolean visit(RichTextResourceMedia media) {
            // Images and other inline objects not yet supported.
            return moveNext();
        }

        @Override
        public boolean visit(RichTextReferenceMilestoneStart milestone) {
            // Reference milestones produce no output in this converter.
            return moveNext();
        }

        private void verifyMoveNext() {
            // Turns an unexpectedly exhausted stream into IllegalStateException.
            if (!moveNext()) {
                throw new IllegalStateException();
            }
        }

        private boolean moveNext() {
            // When no element remains, m_current keeps its old value; the false result ends each
            // enclosing writeSubtree loop in turn.
            boolean hasNext = m_reader.hasNext();

            if (hasNext) {
                m_current = m_reader.next();
            }

            if (m_validator != null) {
                if (hasNext) {
                    m_current.accept(m_validator);
                } else {
                    m_validator.close();
                }
            }

            return hasNext;
        }

        /**
         * Ignored entirely when ignoreFormatting is set or the block has no margin.
         */
        private void setBorderedBlockPropertySpans(RichTextBorderedBlock borderedBlock, int startPosition, int endPosition) {
            if (!m_settings.ignoreFormatting && borderedBlock.margin != null) {
                // The leading margin is the right margin for right-aligned text, otherwise the left margin.
                RichTextAlignment currentAlignment = null;
                // Finds the nearest block with a non-null alignment, because the loop keeps going
                // while currentAlignment is still null; e.g. an unaligned paragraph inside a
                // right-aligned section uses the right margin.
                for(RichTextElement element :  m_selfAndAncestry) {
                    RichTextBlock block = element instanceof RichTextBlock ? (RichTextBlock) element : null;
                    if (block != null && currentAlignment == null) {
                        currentAlignment = block.textAlignment;
                    }
                }
                // Margins, like font sizes and indents, are in twips and converted to device
                // pixels.
                int leadingMargin = toPixels(currentAlignment != null && currentAlignment == RichTextAlignment.Right ? borderedBlock.margin.right : borderedBlock.margin.left);
                LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(leadingMargin);
                m_builder.setSpan(span, startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        private void setParagraphPropertySpans(RichTextParagraph paragraph, int startPosition, int endPosition) {
            setBorderedBlockPropertySpans(paragraph, startPosition, endPosition);
            if (!m_settings.ignoreFormatting && paragraph.textIndent != null) {
                // First-line indent only (rest margin 0), set over the same range as the
                // bordered-block margin span.
                LeadingMarginSpan.Standard textIndentSpan = new LeadingMarginSpan.Standard(toPixels(paragraph.textIndent), 0);
                m_builder.setSpan(textIndentSpan, startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        private void outputText(String text) {
            if (Strings.isNullOrEmpty(text))
                return;

            // Appended before spans are set; the span range is then computed as the last
            // text.length() characters.
            m_spannableStringBuilder.append(text);
            m_lastTextWasAutomaticLineBreak = false;

            // For each property, the nearest element in the ancestor chain that sets it wins.
            Double fontSize = null;
            String fontFamily = null;
            Boolean italic = null;
            Boolean bold = null;
            RichTextFontVariant fontVariant = null;
            Integer backgroundColor = null;

            // The stack is nearest-first because elements are added at index 0; e.g. run bold
            // null, span bold true, paragraph bold false gives bold text.
            for (RichTextElement element : m_selfAndAncestry) {
                RichTextContent formatting = element instanceof RichTextContent ? (RichTextContent) element : null;
                if (formatting != null) {
                    // Family and variant are collected even when ignoreFormatting is set.
                    if (fontFamily == null)
                        fontFamily = formatting.fontFamily;
                    if (fontVariant == null)
                        fontVariant = formatting.fontVariant;
                    // Check settings here rather than before walking the ancestor chain so that font family is still applied independent of other formatting properties.
                    if (!m_settings.ignoreFormatting) {
                        if (italic == null)
                            italic = formatting.fontItalic;
                        if (bold == null)
                            bold = formatting.fontBold;
                        if (backgroundColor == null)
                            backgroundColor = formatting.backgroundColor;
                        if (!m_settings.ignoreFontSize) {
                            if (fontSize == null)
                                fontSize = formatting.fontSize;
                        }
                    }
                }
            }

            // Italic and bold combine as bit flags, so both set gives BOLD_ITALIC.
            int style = Typeface.NORMAL;
            if (italic != null && italic) {
                style |= Typeface.ITALIC;
            }
            if (bold != null && bold) {
                style |= Typeface.BOLD;
            }

            int startPosition = m_spannableStringBuilder.length() - text.length();
            int endPosition = m_spannableStringBuilder.length();

            if (m_inWordsOfChrist && m_settings.isRedLetterWords) {
                m_spannableStringBuilder.setSpan(
                        new ForegroundColorSpan(m_settings.redColor),
                        startPosition,
                        endPosition,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // When a font family applies, a single typeface span carries both the family and the style.
            if (fontFamily != null || m_settings.defaultFontFamily != null) {
                // The style bits go into the created typeface, so no separate StyleSpan is added
                // in this branch.
                Typeface appliedFont = FontManager.createFont(fontFamily != null ? fontFamily : m_settings.defaultFontFamily, style);
                m_spannableStringBuilder.setSpan(
                        new CustomTypefaceSpan(appliedFont),
                        startPosition,
                        endPosition,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (style != Typeface.NORMAL) {
                m_spannableStringBuilder.setSpan(
                        new StyleSpan(style),
                        startPosition,
                        endPosition,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Any variant other than Normal and Superscript is rendered as a subscript.
            if (fontVariant != null && fontVariant != RichTextFontVariant.Normal) {
                MetricAffectingSpan textPositionSpan;
                if (fontVariant == RichTextFontVariant.Superscript) {
                    textPositionSpan = new SuperscriptSpan();
                } else {
                    textPositionSpan = new SubscriptSpan();
                }
                m_spannableStringBuilder.setSpan(
                        textPositionSpan,
                        startPosition,
                        endPosition,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (backgroundColor != null) {
                BackgroundColorSpan span = new BackgroundColorSpan(backgroundColor);
                m_spannableStringBuilder.setSpan(
                        span,
                        startPosition,
                        endPosition,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }


            if (!m_settings.ignoreFormatting && !m_settings.ignoreFontSize) {
                // Unlike the ancestor lookup, this fallback to defaultFontSize applies only when
                // no enclosing element set a size.
                if (fontSize == null)
                    fontSize = m_settings.defaultFontSize;
                if (fontSize != null) {
                    m_spannableStringBuilder.setSpan(
                            new AbsoluteSizeSpan(toPixels(fontSize)),
                            startPosition,
                            endPosition,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        /**
         * Starts from defaultFontSize and replaces it with the nearest non-null element size;
         * returns pixels, or null when neither exists. Callers check ignoreFormatting and
         * ignoreFontSize themselves.
         */
        private Integer getCurrentScaledFontSize() {
            Double fontSize = m_settings.defaultFontSize;
            for (RichTextElement element : m_selfAndAncestry) {
                RichTextContent formatting = element instanceof RichTextContent ? (RichTextContent) element : null;
                if (formatting == null)
                    continue;
                Double currentFontSize = formatting.fontSize;
                if (currentFontSize != null) {
                    fontSize = currentFontSize;
                    break; //break out of the loop as soon as it represents the closest RTContent "parent element".
                }
            }
            return fontSize != null ? toPixels(fontSize) : null;
        }

        private int toPixels(double twipsFontSize) {
            // Rounded to the nearest whole pixel at the device's current density.
            return Math.round(FontUtility.twipsToPixels(
                    twipsFontSize,
                    LengthUtility.getDeviceDensityDpi()));
        }

        /**
         * Shared handling for containers with no output or spans of their own (spans, tables,
         * rows, lists, list items): push, step in, write children, pop, step past the end element.
         */
        private boolean defaultWriteSubtree(RichTextElement element) {
            m_selfAndAncestry.add(0, element);
            verifyMoveNext();
            writeSubtree();
            m_selfAndAncestry.remove(0);
            return moveNext();
        }
    }

    //endregion

    //region Output types

    public static final class RichTextOut {

    }

    //endregion
}
