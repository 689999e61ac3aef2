/*
 * Abstract base for block-level content. isInline is fixed to false, and every block carries an
 * optional text alignment and flow direction. Subclasses chain writeXmlAttributes,
 * readXmlAttributes and inheritFrom through super, so these two attributes are handled alongside
 * their own. Inheritance fills only null fields, so an explicit alignment or direction on a block
 * is kept.
 */
package com.solvolio.richtext;

import com.solvolio.core.utility.xml.XmlWriteException;
import com.solvolio.utility.UsedByNative;

@UsedByNative
public abstract class RichTextBlock extends RichTextContent {

	/** {@inheritDoc} */
	@Override
	public final boolean isInline() {
		return false;
	}

	public RichTextAlignment textAlignment;
	public RichTextFlowDirection flowDirection;

	@Override
	public void inheritFrom(RichTextElement other) {
		RichTextBlock otherBlock = other instanceof RichTextBlock ? (RichTextBlock)other : null;
		if (otherBlock != null) {
			inheritBlockProperties(otherBlock, this);
		}

		super.inheritFrom(other);
	}

	@Override
	protected void writeXmlAttributes(RichTextAttributeWriter writer, RichTextSerializer serializer) throws XmlWriteException {
		super.writeXmlAttributes(writer, serializer);

		// Both are written after the superclass attributes, using the TextAlignment and
		// FlowDirection attribute names.
		writer.writeAttribute(RichTextAttributeName.TextAlignment, RichTextSerializer.toString(textAlignment));
		writer.writeAttribute(RichTextAttributeName.FlowDirection, RichTextSerializer.toString(flowDirection));
	}

	@Override
	protected void readXmlAttributes(RichTextAttributeReader reader, RichTextSerializer serializer, RichTextSerializationCache cache) {
		super.readXmlAttributes(reader, serializer, cache);

		// A missing or empty attribute arrives as null before conversion.
		textAlignment = RichTextSerializer.toAlignment(reader.getAttribute(RichTextAttributeName.TextAlignment));
		flowDirection = RichTextSerializer.toFlowDirection(reader.getAttribute(RichTextAttributeName.FlowDirection));
	}

	/**
	 * Each field is filled separately. For example, self Center with no direction, inheriting from
	 * Right with a direction, keeps Center and takes the other's direction.
	 */
	private static void inheritBlockProperties(RichTextBlock other, RichTextBlock self) {
		if (self.textAlignment == null) {
			self.textAlignment = other.textAlignment;
		}
		if (self.flowDirection == null) {
			self.flowDirection = other.flowDirection;
		}
	}

	/**
	 * Package-private constructors keep subclasses within this package.
	 */
	RichTextBlock() {
	}

	RichTextBlock(RichTextBlock other) {
		super(other);
		// A fresh instance has both fields null, so the copy always takes the other block's
		// alignment and direction.
		inheritBlockProperties(other, this);
	}
}
