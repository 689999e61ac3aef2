/*
 * Represents a paragraph block with an optional text indent and two fragment flags, all boxed so
 * that null means unset. Values come in from XML attributes after the base block reads its own,
 * and go out in the same order when writing. Cloning and inheritFrom both go through
 * inheritParagraphProperties, which fills only the fields still null, so explicit values on this
 * paragraph are kept.
 */
package com.solvolio.richtext;

import com.solvolio.core.utility.xml.XmlWriteException;
import com.solvolio.utility.UsedByNative;

/** A paragraph of rich text. */
@UsedByNative
public class RichTextParagraph extends RichTextBorderedBlock {
    public Double textIndent;
    public Boolean isFragmentStart;
    public Boolean isFragmentEnd;

    @Override
    public boolean accept(IRichTextVisitor visitor) {
        return visitor.visit(this);
    }

    protected RichTextParagraph(RichTextParagraph other) {
        super(other);
        // All three fields are still null at this point, so the copy receives every value from
        // other.
        inheritParagraphProperties(other);
    }

    @Override
    protected RichTextElement cloneCore() {
        return new RichTextParagraph(this);
    }

    @Override
    public void inheritFrom(RichTextElement other) {
        // A non-paragraph source contributes nothing here but is still passed to the base class
        // below.
        RichTextParagraph otherParagraph = other instanceof RichTextParagraph
            ? (RichTextParagraph)other
            : null;

        if (otherParagraph != null) {
            inheritParagraphProperties(otherParagraph);
        }

        super.inheritFrom(other);
    }

    @Override
    protected String xmlName() {
        return "Paragraph";
    }

    @Override
    protected void writeXmlAttributes(RichTextAttributeWriter writer, RichTextSerializer serializer)
            throws XmlWriteException {
        super.writeXmlAttributes(writer, serializer);
        writer.writeAttribute(RichTextAttributeName.TextIndent, RichTextSerializer.toString(this.textIndent));
        writer.writeAttribute(RichTextAttributeName.IsFragmentStart, RichTextSerializer.toString(this.isFragmentStart));
        writer.writeAttribute(RichTextAttributeName.IsFragmentEnd, RichTextSerializer.toString(this.isFragmentEnd));
    }

    @Override
    protected void readXmlAttributes(RichTextAttributeReader reader, RichTextSerializer serializer,
            RichTextSerializationCache cache) {
        super.readXmlAttributes(reader, serializer, cache);
        // KeepWithNext and TabStops are only logged if present; this class never stores or writes
        // their values.
        reader.logUnsupportedAttributeIfExists(RichTextAttributeName.KeepWithNext);
        this.textIndent = RichTextSerializer.toDouble(reader.getAttribute(RichTextAttributeName.TextIndent));
        this.isFragmentStart = RichTextSerializer.toBoolean(reader.getAttribute(RichTextAttributeName.IsFragmentStart));
        this.isFragmentEnd = RichTextSerializer.toBoolean(reader.getAttribute(RichTextAttributeName.IsFragmentEnd));
        reader.logUnsupportedAttributeIfExists(RichTextAttributeName.TabStops);
    }

    public RichTextParagraph() {
    }

    /**
     * Example: this has textIndent null and isFragmentEnd false, other has 12.0 and true;
     * afterwards textIndent is 12.0 and isFragmentEnd stays false.
     */
    protected final void inheritParagraphProperties(RichTextParagraph other) {
        if (this.textIndent == null)
            this.textIndent = other.textIndent;

        if (this.isFragmentStart == null)
            this.isFragmentStart = other.isFragmentStart;

        if (this.isFragmentEnd == null)
            this.isFragmentEnd = other.isFragmentEnd;
    }

    @Override
    public final boolean isStart() {
        return true;
    }
}
