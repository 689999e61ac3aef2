/*
 * Models a list block. listKind is written as the ListKind attribute after the base block's
 * attributes, and read back by converting that attribute through RichTextSerializer. Cloning goes
 * through the copy constructor, which carries listKind over, and visitors are sent to their list
 * overload.
 */
package com.solvolio.richtext;

import com.solvolio.core.utility.xml.XmlWriteException;

/** An ordered or unordered list. */
public class RichTextList extends RichTextBorderedBlock {
    public RichTextListKind listKind;
    @Override
    public boolean accept(IRichTextVisitor visitor) {
        return visitor.visit(this);
    }

    @Override
    protected RichTextElement cloneCore() {
        return new RichTextList(this);
    }

    @Override
    protected String xmlName() {
        return "List";
    }

    @Override
    protected void writeXmlAttributes(RichTextAttributeWriter writer, RichTextSerializer serializer)
            throws XmlWriteException {
        super.writeXmlAttributes(writer, serializer);
        writer.writeAttribute(RichTextAttributeName.ListKind, RichTextSerializer.toString(listKind));
    }

    @Override
    protected void readXmlAttributes(RichTextAttributeReader reader, RichTextSerializer serializer,
            RichTextSerializationCache cache) {
        super.readXmlAttributes(reader, serializer, cache);
        listKind =
                RichTextSerializer.toListKind(reader.getAttribute(RichTextAttributeName.ListKind));
    }

    RichTextList() {
    }

    protected RichTextList(RichTextList other) {
        super(other);
        // listKind is still null here, since only the base copy has run, so the parent's kind is
        // copied into the clone.
        inheritListProperties(other, this);
    }

    private static void inheritListProperties(RichTextList parent, RichTextList child) {
        // Only an unset kind is filled; a kind already on the child wins.
        if (child.listKind == null)
            child.listKind = parent.listKind;
    }

    @Override
    public boolean isStart() {
        return true;
    }
}
