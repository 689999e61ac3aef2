/*
 * Returns a copy of the element list without any RichTextRun whose fontVariant is Superscript or
 * Subscript; all other elements keep their order.
 */
package com.solvolio.richtext.filters;

import com.solvolio.richtext.RichTextElement;
import com.solvolio.richtext.RichTextFontVariant;
import com.solvolio.richtext.RichTextRun;

import java.util.ArrayList;
import java.util.List;

public class RichTextStripSuperscriptSubscriptFilter extends RichTextFilter {
    @Override
    protected List<RichTextElement> executeCore(List<RichTextElement> richText) {
        List<RichTextElement> result = new ArrayList<>();
        for (RichTextElement element : richText) {
            if (element instanceof RichTextRun) {
                RichTextRun run = (RichTextRun) element;
                // Only runs are tested; other element types are copied whatever their formatting.
                if (run.fontVariant != RichTextFontVariant.Superscript && run.fontVariant != RichTextFontVariant.Subscript) {
                    result.add(element);
                }
            } else {
                result.add(element);
            }
        }
        return result;
    }
}
