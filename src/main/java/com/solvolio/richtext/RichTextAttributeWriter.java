/*
 * Wraps an XmlSerializer to write element attributes with no namespace. Enum names are rendered
 * through RichTextAttributeNames, and serializer exceptions are wrapped in XmlWriteException.
 */
package com.solvolio.richtext;

import com.solvolio.core.utility.xml.XmlWriteException;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public final class RichTextAttributeWriter {

	public void writeAttribute(RichTextAttributeName name, String value) throws XmlWriteException {
		writeAttribute(RichTextAttributeNames.render(name), value);
	}

	public void writeAttribute(String name, String value) throws XmlWriteException {
		// A null value writes nothing, so element classes can pass unset optional properties
		// straight through.
		if (value != null) {
			try {
				m_writer.attribute(null, name, value);
			} catch (IllegalArgumentException | IOException | IllegalStateException e) {
				throw new XmlWriteException(e);
			}
		}
	}

	private final XmlSerializer m_writer;

	RichTextAttributeWriter(XmlSerializer serializer) {
		m_writer = serializer;
	}
}
