/*
 * Tab element written under the tag Tab, with an optional kind attribute. It stands alone: isStart
 * is false, so the writer closes its tag at once and the reader adds no nesting level. Kind
 * copying fills in only a null kind, and the same rule serves both cloning and demotion.
 */
package com.solvolio.richtext;

import com.solvolio.core.utility.xml.XmlWriteException;

public class RichTextTab extends RichTextTaggedElement
{
    public RichTextTabKind kind = null;

    public RichTextTab() {
    }

    protected RichTextTab(RichTextTab tabToClone) {
        super(tabToClone);
        
        // The new tab's kind is still null at this point, so this copies the source tab's kind.
        inheritTabProperties(tabToClone, this);
    }
    
    @Override
    public boolean accept(IRichTextVisitor visitor) {
        return visitor.visit(this);
    }
    
    @Override
    protected RichTextElement cloneCore() {
        return new RichTextTab(this);
    }

    @Override
    public void inheritFrom(RichTextElement element)
    {
        // Takes the kind only when the source is a tab and this tab has no kind of its own; other
        // properties are left to the base class.
        RichTextTab tab = (element instanceof RichTextTab) ? (RichTextTab)element : null;

        if (tab != null)
            inheritTabProperties(tab, this);

        super.inheritFrom(element);
    }

    @Override
    protected String xmlName() {
        return "Tab";
    }

    @Override
    protected void writeXmlAttributes(RichTextAttributeWriter attributeWriter, RichTextSerializer serializer) throws XmlWriteException {
        super.writeXmlAttributes(attributeWriter, serializer);
        // A null kind is passed through as a null attribute value.
        attributeWriter.writeAttribute(RichTextAttributeName.Kind, RichTextSerializer.toString(kind));
    }

    @Override
    protected void readXmlAttributes(RichTextAttributeReader attributeReader, RichTextSerializer serializer, RichTextSerializationCache cache) {
        super.readXmlAttributes(attributeReader, serializer, cache);
        // A null attribute value leaves kind null, and an unknown name throws
        // IllegalArgumentException from toTabKind.
        kind = RichTextSerializer.toTabKind(attributeReader.getAttribute(RichTextAttributeName.Kind));
    }

    private static void inheritTabProperties(RichTextTab from, RichTextTab to)
    {
        if (to.kind == null)
            to.kind = from.kind;
    }

    @Override
    public final boolean isInline() { return true; }

    /**
     * Because this is false, the writer emits the start and end tags together and the reader never
     * expects an end marker for a tab.
     */
    @Override
    public final boolean isStart() { return false; }
}
