/*
 * Represents a data run that may be flagged as a link, adding one nullable isLink setting on top
 * of the inherited content formatting. Inheritance fills isLink only when it is null, cloning
 * copies through the protected copy constructor, and XML writes and reads it as the IsLink
 * attribute under the element name Data.
 */
package com.solvolio.richtext;

import com.solvolio.core.utility.xml.XmlWriteException;
import com.solvolio.utility.UsedByNative;

/**
 * Represents the data that will be displayed.
 */
@UsedByNative
public class RichTextData extends RichTextInline {

    @Override
    public boolean accept(IRichTextVisitor visitor) {
        return visitor.visit(this);
    }

    /**
     * Indicates the data is actually a link.
     */
    public Boolean isLink;

    /**
     * Fixed per class rather than per instance and independent of isLink: false here, while
     * RichTextLink overrides it to return true.
     */
    public boolean isLinkByDefault() {
        return false;
    }

    @Override
    public void inheritFrom(RichTextElement from) {
        RichTextData fromData = from instanceof RichTextData ? (RichTextData)from : null;
        if (fromData != null)
            inheritDataProperties(fromData, this);
        super.inheritFrom(from);
    }


    /**
     * Initializes a new instance of the <see cref="RichTextData"/> class.
     */
    public RichTextData() {
    }

	protected RichTextData(RichTextData source) {
		super(source);
		// The new instance starts with isLink null, so this copies the source's value, after
		// super(source) has already copied the base fields.
		inheritDataProperties(source, this);
	}

	@Override
	protected RichTextElement cloneCore() {
		return new RichTextData(this);
	}

    @Override
    protected void writeXmlAttributes(RichTextAttributeWriter writer, RichTextSerializer serializer) throws XmlWriteException {
        super.writeXmlAttributes(writer, serializer);
        writer.writeAttribute(RichTextAttributeName.IsLink, RichTextSerializer.toString(this.isLink));
    }

    @Override
    protected void readXmlAttributes(RichTextAttributeReader reader, RichTextSerializer serializer, RichTextSerializationCache userData) {
        super.readXmlAttributes(reader, serializer, userData);
        this.isLink = RichTextSerializer.toBoolean(reader.getAttribute(RichTextAttributeName.IsLink));
    }

    @Override
    protected String xmlName() {
        return "Data";
    }

    private static void inheritDataProperties(RichTextData from, RichTextData to) {
        if (to.isLink == null)
            to.isLink = from.isLink;
    }

    @Override
    public final boolean isStart() {
        return true;
    }
}
