/*
 * Captures the attributes of the element the pull parser is positioned on at construction.
 * Recognized attributes without a namespace go into an array indexed by RichTextAttributeName
 * ordinal, and xml:lang is kept separately. Element classes read values through getAttribute.
 * logUnsupportedAttributeIfExists logs attributes they don't handle and flags them in the shared
 * OutputInfo.
 */
package com.solvolio.richtext;

import android.util.Log;

import com.google.common.base.Objects;

import org.xmlpull.v1.XmlPullParser;

public final class RichTextAttributeReader {

	public String getAttribute(RichTextAttributeName name) {
		// The array is null when the element had no attributes, and a slot stays null for a
		// missing or empty value, so callers see null in every such case.
		return m_attributes == null ? null : m_attributes[name.ordinal()];
	}

	public String getXmlLang() {
		return m_xmlLang;
	}

	public void logUnsupportedAttributeIfExists(RichTextAttributeName richTextAttributeName) {
		String attribute = getAttribute(richTextAttributeName);
		if (attribute != null) {
			Log.w(TAG, String.format("Unsupported attribute on %s: %s=\"%s\"", m_tag, richTextAttributeName, attribute));
			if (m_outputInfo != null) {
				// The flag is only ever set to true here, so one unsupported attribute marks the
				// whole read.
				m_outputInfo.hasUnsupportedRichText = true;
			}
		}
	}

	final XmlPullParser m_reader;
	final String m_tag;
	final String[] m_attributes;
	final String m_xmlLang;
	private final RichTextSerializer.OutputInfo m_outputInfo;

	private static final String TAG = RichTextAttributeReader.class.getName();

	RichTextAttributeReader(XmlPullParser parser, RichTextSerializer.OutputInfo outputInfo) {
		m_reader = parser;
		m_outputInfo = outputInfo;
		m_tag = parser.getName();

		String xmlLang = null;
		String[] attributes = null;

		int length = parser.getAttributeCount();
		if (length != 0) {
			// The array has one slot per enum constant, however few attributes the element
			// carries.
			attributes = new String[RichTextAttributeNames.getCount()];
			for (int i = 0; i < length; i++) {
				String namespace = parser.getAttributeNamespace(i);
				// Unqualified attributes are looked up by enum name, and names that match no
				// constant are ignored.
				if (namespace.isEmpty()) {
					RichTextAttributeName name = RichTextAttributeNames.tryParse(parser.getAttributeName(i));
					if (name != null) {
						String value = parser.getAttributeValue(i);
						// Empty values are discarded, so Width="" reads the same as a missing
						// Width.
						if (!value.isEmpty()) {
							attributes[name.ordinal()] = value;
						}
					}
				} else if (namespace.equals("http://www.w3.org/XML/1998/namespace") && Objects.equal(parser.getAttributeName(i), "lang")) {
					// This branch handles the lang attribute in the XML namespace. An empty value
					// leaves xmlLang unchanged, and if lang repeats, the last non-empty value
					// wins.
					String value = parser.getAttributeValue(i);
					if (!value.isEmpty()) {
						xmlLang = value;
					}
				}
			}
		}

		m_attributes = attributes;
		m_xmlLang = xmlLang;
	}
}
