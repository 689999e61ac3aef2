/*
 * Inline span element written under the tag Span. Because isStart returns true, the writer keeps
 * its tag open until an end marker, and the reader counts it as a nesting level, so the elements
 * after it become its children.
 */
package com.solvolio.richtext;

import com.solvolio.utility.UsedByNative;

@UsedByNative
public class RichTextSpan extends RichTextInline
{
    public RichTextSpan() {
    }

    @Override
    public final boolean accept(IRichTextVisitor visitor) { return visitor.visit(this); }

    protected RichTextSpan(RichTextSpan spanToClone) {
        super(spanToClone);
    }

    @Override
    protected RichTextElement cloneCore() {
        return new RichTextSpan(this);
    } 

    @Override
    protected String xmlName() {
        return "Span";
    }

    @Override
    public final boolean isStart() { return true; }
}
