/*
 * Marks an end position in a sequence of elements; it has no attributes and no XML name, and it
 * prints as a fixed string instead of serialized XML.
 */
package com.solvolio.richtext;

import com.solvolio.core.utility.KeepForProguard;

/**
 * Represents an end marker element.
 */
@KeepForProguard
public class RichTextEndElement extends RichTextElement {

    public RichTextEndElement() {
    }

    protected RichTextEndElement(RichTextEndElement source) {
        super(source);
    }

    @Override
    protected RichTextElement cloneCore() {
        // Cloning returns this same object, so every copy of an end marker is the identical
        // reference, like the shared instance.
        return this;
    }

    /**
     * Gets the shared instance of the end element.
     */
    public static final RichTextEndElement instance = new RichTextEndElement();

    @Override
    public final boolean isInline() {
        return false;
    }

    @Override
    public final boolean isStart() {
        return false;
    }

    @Override
    public final boolean isEnd() {
        return true;
    }

    @Override
    public final boolean accept(IRichTextVisitor visitor) {
        return visitor.visit(this);
    }

    @Override
    public final String toString() {
        return "</>";
    }

    @Override
    protected String xmlName() {
        return null;
    }
}
