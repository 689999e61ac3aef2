/*
 * Gives block elements an outer margin and carries it through inheritance, copying and XML
 * attributes. Both inheritFrom and the copy constructor go through inheritBorderedBlockProperties,
 * which fills margin only while it is still null, so a margin already set on this block is kept.
 */
package com.solvolio.richtext;

import com.solvolio.core.utility.xml.XmlWriteException;
import com.solvolio.utility.UsedByNative;

@UsedByNative
abstract public class RichTextBorderedBlock extends RichTextBlock {

    /**
     * Gets or sets the outer margin of the block.
     * <see cref="RichTextFrameThickness.IsValid"/>
     * <see cref="RichTextFrameThickness.IsUniform"/>
     */
    public RichTextFrameThickness margin;

    @Override
    public void inheritFrom(RichTextElement from) {
        // A source that is not a bordered block adds nothing here, but it is still passed up the
        // chain so the base classes can take what they understand.
        RichTextBorderedBlock fromBlock = from instanceof RichTextBorderedBlock ? (RichTextBorderedBlock)from : null;
        if (fromBlock != null)
            inheritBorderedBlockProperties(fromBlock, this);
        super.inheritFrom(from);
    }

	@Override
    protected void writeXmlAttributes(RichTextAttributeWriter writer, RichTextSerializer serializer) throws XmlWriteException {
        super.writeXmlAttributes(writer, serializer);
        writer.writeAttribute(RichTextAttributeName.Margin, RichTextSerializer.toString(this.margin));
    }

    @Override
    protected void readXmlAttributes(RichTextAttributeReader reader, RichTextSerializer serializer, RichTextSerializationCache userData) {
        super.readXmlAttributes(reader, serializer, userData);
        this.margin = RichTextSerializer.toThickness(reader.getAttribute(RichTextAttributeName.Margin));

        // Padding and border thickness are accepted on read but not stored; they are only logged
        // as unsupported, so a later write drops them.
        reader.logUnsupportedAttributeIfExists(RichTextAttributeName.Padding);
        reader.logUnsupportedAttributeIfExists(RichTextAttributeName.BorderThickness);
    }

    RichTextBorderedBlock() {
    }

    RichTextBorderedBlock(RichTextBorderedBlock source) {
        super(source);
        inheritBorderedBlockProperties(source, this);
    }

    private static void inheritBorderedBlockProperties(RichTextBorderedBlock from, RichTextBorderedBlock to) {
        if (to.margin == null)
            to.margin = from.margin;
    }
}
