/*
 * Inline object holding a bitmap plus an optional width, height and alternative text. Width,
 * height and text round-trip through the Width, Height and Text XML attributes using
 * RichTextSerializer conversions, but the bitmap itself is neither written nor read there. The
 * copy constructor, and so clone, as well as inheritFrom share inheritBitmapProperties. That
 * helper fills each field from another bitmap only where this one is still null.
 */
package com.solvolio.richtext;

import com.google.common.base.Preconditions;
import com.solvolio.core.utility.xml.XmlWriteException;
import com.solvolio.digitallibrary.LogosBitmap;
import com.solvolio.utility.UsedByNative;

@UsedByNative
public class RichTextBitmap extends RichTextInlineObject implements Cloneable {

	public LogosBitmap getBitmap() {
		return m_bitmap;
	}

	public void setBitmap(LogosBitmap bitmap) {
		// The setter rejects null with a NullPointerException, even though the field starts out
		// null.
		Preconditions.checkNotNull(bitmap);
		m_bitmap = bitmap;
	}

	public Double getWidth() {
		return m_width;
	}

	public void setWidth(Double width) {
		m_width = width;
	}

	public Double getHeight() {
		return m_height;
	}

	public void setHeight(Double height) {
		m_height = height;
	}

	public String getAltText() {
		return m_altText;
	}

	public void setAltText(String altText) {
		m_altText = altText;
	}

	@Override
	public RichTextInlineObject clone() {
		// cloneCore builds a new instance through the copy constructor, not through Object.clone.
		return cloneCore();
	}

	@Override
	public void inheritFrom(RichTextElement other) {
		// When other is not a bitmap, only the superclass properties are inherited.
		RichTextBitmap otherBitmap = other instanceof RichTextBitmap ? (RichTextBitmap)other : null;
		if (otherBitmap != null) {
			inheritBitmapProperties(otherBitmap, this);
		}

		super.inheritFrom(other);
	}

	@Override
	protected RichTextBitmap cloneCore() {
		return new RichTextBitmap(this);
	}

	@Override
	protected String xmlName() {
		return "Bitmap";
	}

	@Override
	protected void writeXmlAttributes(RichTextAttributeWriter writer, RichTextSerializer serializer) throws XmlWriteException {
		super.writeXmlAttributes(writer, serializer);

		writer.writeAttribute(RichTextAttributeName.Width, RichTextSerializer.toString(m_width));
		writer.writeAttribute(RichTextAttributeName.Height, RichTextSerializer.toString(m_height));
		// The alternative text is stored under the generic Text attribute name.
		writer.writeAttribute(RichTextAttributeName.Text, m_altText);
	}

	@Override
	protected void readXmlAttributes(RichTextAttributeReader reader, RichTextSerializer serializer, RichTextSerializationCache cache) {
		super.readXmlAttributes(reader, serializer, cache);

		// A missing or empty attribute reaches the conversion as null.
		m_width = RichTextSerializer.toDouble(reader.getAttribute(RichTextAttributeName.Width));
		m_height = RichTextSerializer.toDouble(reader.getAttribute(RichTextAttributeName.Height));
		m_altText = reader.getAttribute(RichTextAttributeName.Text);
	}

	/**
	 * Each field is filled on its own. For example, dest width 10.0 and height null with source
	 * width 20.0 and height 5.0 gives width 10.0 and height 5.0.
	 */
	private static void inheritBitmapProperties(RichTextBitmap sourceBitmap, RichTextBitmap destBitmap) {
		if (destBitmap.m_bitmap == null) {
			// The bitmap object is shared by reference between the two elements, not duplicated.
			destBitmap.m_bitmap = sourceBitmap.m_bitmap;
		}
		if (destBitmap.m_width == null) {
			destBitmap.m_width = sourceBitmap.m_width;
		}
		if (destBitmap.m_height == null) {
			destBitmap.m_height = sourceBitmap.m_height;
		}
		if (destBitmap.m_altText == null) {
			destBitmap.m_altText = sourceBitmap.m_altText;
		}
	}

	public RichTextBitmap() {
	}

	protected RichTextBitmap(RichTextBitmap other) {
		super(other);
		// The fields of a fresh instance are all null, so the copy takes all four of other's
		// values after super(other) has run.
		inheritBitmapProperties(other, this);
	}

	private LogosBitmap m_bitmap;
	private Double m_width;
	private Double m_height;
	private String m_altText;
}
