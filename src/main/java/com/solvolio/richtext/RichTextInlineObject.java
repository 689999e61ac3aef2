/*
 * Marks the scope of an inline object and holds an optional float setting in m_float. It extends
 * the tagged element base and not RichTextInline, so it declares isInline itself, and it reports
 * isStart as false. inheritFrom and the copy constructor fill m_float only when it is null and
 * then defer to the base. XML writes and reads m_float as the Float attribute under the name
 * InlineObject.
 */
package com.solvolio.richtext;

import com.solvolio.core.utility.xml.XmlWriteException;

/**
 * Represents a scope of an inline object. For example formula or image.
 */
public class RichTextInlineObject extends RichTextTaggedElement {

    private RichTextFloat m_float;
    public RichTextFloat getFloat() {
        return m_float;
    }
    public void setFloat(RichTextFloat value) {
        this.m_float = value;
    }


    /**
     * Initializes a new instance of the <see cref="RichTextInlineObject"/> class.
     */
    public RichTextInlineObject() {}

    @Override
    public boolean isInline() {
        return true;
    }

    @Override
    public boolean isStart() {
        return false;
    }

    @Override
    public boolean accept(IRichTextVisitor visitor) {
        return visitor.visit(this);
    }

    @Override
    public void inheritFrom(RichTextElement from) {
        RichTextInlineObject fromInlineObject = from instanceof RichTextInlineObject ? (RichTextInlineObject)from : null;
        if (fromInlineObject != null)
            inheritInlineObjectProperties(fromInlineObject, this);
        super.inheritFrom(from);
    }


	protected RichTextInlineObject(RichTextInlineObject source) {
		super(source);
		inheritInlineObjectProperties(source, this);
	}

	/**
	 * The return type is narrowed to RichTextInlineObject, so a subclass overriding cloneCore must
	 * also return that type or a subtype.
	 */
	@Override
    protected RichTextInlineObject cloneCore() {
        return new RichTextInlineObject(this);
    }

    @Override
    protected void writeXmlAttributes(RichTextAttributeWriter writer, RichTextSerializer serializer) throws XmlWriteException {
        super.writeXmlAttributes(writer, serializer);
        writer.writeAttribute(RichTextAttributeName.Float, RichTextSerializer.toString(this.m_float));
    }

    @Override
    protected void readXmlAttributes(RichTextAttributeReader reader, RichTextSerializer serializer, RichTextSerializationCache userData) {
        super.readXmlAttributes(reader, serializer, userData);
        this.m_float = RichTextSerializer.toFloat(reader.getAttribute(RichTextAttributeName.Float));
    }

    @Override
    protected String xmlName() {
        return "InlineObject";
    }

    private static void inheritInlineObjectProperties(RichTextInlineObject from, RichTextInlineObject to) {
        // Only the reference is copied, so the source and the target share one RichTextFloat
        // value.
        if (to.m_float == null)
            to.m_float = from.m_float;
    }
}
