/*
 * Represents a section block that adds no fields or attributes, so XML reading, writing and
 * cloning fall to the bordered block base; it only supplies the "Section" element name and its
 * visitor overload.
 */
package com.solvolio.richtext;

import com.solvolio.utility.UsedByNative;

/** A section of rich text. */
@UsedByNative
public class RichTextSection extends RichTextBorderedBlock {
    @Override
    public final boolean accept(IRichTextVisitor visitor) {
        return visitor.visit(this);
    }

    protected RichTextSection(RichTextSection other) {
        super(other);
    }

    @Override
    protected RichTextElement cloneCore() {
        return new RichTextSection(this);
    }

    @Override
    protected String xmlName() {
        return "Section";
    }

    public RichTextSection() {
    }

    @Override
    public final boolean isStart() {
        return true;
    }
}
