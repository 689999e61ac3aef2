package com.solvolio.richtext;

import android.text.Annotation;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.util.Xml;

import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.core.utility.xml.XmlReadException;
import com.solvolio.core.utility.xml.XmlUtility;
import com.solvolio.richtext.filters.RichTextForceFragmentFilter;
import com.solvolio.richtext.filters.RichTextStripSuperscriptSubscriptFilter;
import com.solvolio.utility.ResourceDisplayServices;

import dagger.hilt.android.EntryPointAccessors;

import java.io.StringReader;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Static conversion helpers between rich text XML, element lists, Spanned and plain text. The
 * class cannot be instantiated.
 */
public final class RichText {

	/**
	 * Converts Logos RichText elements to a Spanned instance.
	 * @param richTextElements RichText elements to be converted.
	 * @param settings Conversion settings.
	 * @return A Spanned coverted from RichText.
	 */
	public static Spanned fromRichText(List<RichTextElement> richTextElements, RichTextToSpannedSettings settings) {
		if (richTextElements == null) {
			throw new IllegalArgumentException("elements was null");
		}
		if (settings == null) {
			throw new IllegalArgumentException("settings was null");
		}

		return new RichTextToSpannedConverter(richTextElements, settings).convert();
	}

	/**
	 * Converts RichText in string form to a Spanned instance.
	 * @param richText Rich text string to be converted.
	 * @param serializer Serializer to be used to parse rich text string.
	 * @param settings Conversion settings.
	 * @param outputInfo RichTextSerializer#OutputInfo
	 * @return A Spanned converted from string of RichText.
	 */
	public static Spanned fromRichText(String richText, RichTextSerializer serializer, RichTextToSpannedSettings settings, RichTextSerializer.OutputInfo outputInfo) {
		// An empty source is a caller error and throws. Malformed XML is logged and returns null,
		// so callers must handle both outcomes.
		if (richText == null) {
			throw new IllegalArgumentException("source was null");
		}
		if (richText.isEmpty()) {
			throw new IllegalArgumentException("source was empty");
		}
		if (settings == null) {
			throw new IllegalArgumentException("settings was null");
		}

		List<RichTextElement> richTextElements = null;
		try {
			// The parse failure is logged here rather than rethrown, so a null result means the
			// XML could not be read.
			richTextElements = serializer.readRichTextFromXml(richText, outputInfo);
		} catch (XmlReadException e) {
			Log.e(RichText.class.getName(), "Error parsing xml from string", e);
			return null;
		}

		return RichText.fromRichText(richTextElements, settings);
	}

	/**
	 * Converts an XML node from RichText in string form to a Spanned instance.
	 * The XML node does not generate elements. Only elements contained inside the XML node
	 * create elements.
	 * @param richText Rich text string to be converted.
	 * @param serializer Serializer to be used to parse rich text string.
	 * @param settings Conversion settings.
	 * @param outputInfo RichTextSerializer#OutputInfo
	 * @return A Spanned converted from string XML node of RichText.
	 */
	public static Spanned fromRichTextChildren(String richText, RichTextSerializer serializer, RichTextToSpannedSettings settings, RichTextSerializer.OutputInfo outputInfo) {
		if (richText == null) {
			throw new IllegalArgumentException("source was null");
		}
		if (richText.isEmpty()) {
			throw new IllegalArgumentException("source was empty");
		}
		if (settings == null) {
			throw new IllegalArgumentException("settings was null");
		}

		StringReader reader = new StringReader(richText);
		try {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(reader);

			// If the string holds no element at all, the method returns null instead of throwing.
			int eventType = XmlUtility.nextElementTag(xmlPullParser);
			if (eventType != XmlPullParser.START_TAG) {
				return null;
			}

			// The parser now sits on the root start tag, which the overload requires. The root
			// itself produces no element, only its children do.
			return fromRichTextChildren(xmlPullParser, serializer, settings, outputInfo);
		} catch (XmlPullParserException | XmlReadException e) {
			Log.e(RichText.class.getName(), "Error parsing xml from string", e);
		} finally {
			// The reader is closed on every path, including the null returns and logged failures.
			reader.close();
		}

		return null;
	}

	/**
	 * Converts RichText from an XmlPullParser to a Spanned instance.
	 * The XmlPullParser's cursor must be on the start tag; only the contents inside
	 * that tag are converted.
	 * @param xmlPullParser XmlPullParser whose cursor is on a start XML tag.
	 * @param serializer Serializer to be used to parse inner xml nodes.
	 * @param settings Conversion settings.
	 * @param outputInfo RichTextSerializer#OutputInfo
	 * @return A Spanned converted from RichText node children.
	 */
	public static Spanned fromRichTextChildren(XmlPullParser xmlPullParser, RichTextSerializer serializer, RichTextToSpannedSettings settings, RichTextSerializer.OutputInfo outputInfo) {
		if (xmlPullParser == null) {
			throw new IllegalArgumentException("parser was null");
		}
		if (serializer == null) {
			throw new IllegalArgumentException("serializer was null");
		}
		if (settings == null) {
			throw new IllegalArgumentException("settings was null");
		}

		try {
			// A parser in the wrong position is a programming error and throws. Malformed content
			// is logged and yields null.
			int eventType = xmlPullParser.getEventType();
			if (eventType != XmlPullParser.START_TAG) {
				throw new IllegalArgumentException("parser not on start tag");
			}

			// Create rich text dom from xml and then convert to a spanned.
			List<RichTextElement> richTextElements = serializer.readRichTextFromXmlChildren(xmlPullParser, outputInfo);
			return RichText.fromRichText(richTextElements, settings);
		} catch (XmlReadException | XmlPullParserException e) {
			Log.e(RichText.class.getName(), "Error parsing xml from provided parser", e);
			return null;
		}
	}

	/**
	 * Converts Logos RichText elements to a plain text string.
	 * @param richTextElements RichText elements to be converted.
	 * @param settings Conversion settings.
	 * @param outputInfo RichTextSerializer#OutputInfo
	 * @return A plain text representation string of RichText.
	 */
	public static String fromRichTextToPlainText(List<RichTextElement> richTextElements, RichTextToPlainTextSettings settings, RichTextSerializer.OutputInfo outputInfo) {
		// settings is dereferenced without a check and must not be null. outputInfo may be null.
		List<RichTextElement> newRichTextElements = richTextElements;

		if (settings.stripSuperscriptSubscript) {
			RichTextStripSuperscriptSubscriptFilter filter = new RichTextStripSuperscriptSubscriptFilter();
			// Stripping runs before conversion, so superscript and subscript content never reaches
			// the text.
			newRichTextElements = filter.execute(newRichTextElements);
		}

		// Convert rich text to spanned.
		RichTextToSpannedSettings spannedSettings = new RichTextToSpannedSettings();
		spannedSettings.singleSpaced = settings.singleSpaced;
		Spanned spanned = RichText.fromRichText(newRichTextElements, spannedSettings);

		// Any spans in the result mark the rich text as unsupported in plain text.
		if (spanned != null && null != outputInfo && !outputInfo.hasUnsupportedRichText) {
			Object[] unsupportedSpans = spanned.getSpans(0, spanned.length(), Object.class);
			outputInfo.hasUnsupportedRichText = (unsupportedSpans != null && unsupportedSpans.length > 0);
		}

		return spanned == null ? null : spanned.toString();
	}

	/**
	 * Converts a plain text string to a RichText paragraphs string.
	 * @param text Plain text to be converted.
	 * @return A rich text string of paragraphs.
	 */
	public static String fromPlainTextToRichTextParagraphs(String text) {
		// text must not be null. Java's split drops trailing empty strings, so "a\nb" gives two
		// paragraphs and "a\n\n" gives one. A "\r" stays in the paragraph text.
		StringBuilder sb = new StringBuilder();

		final String paragraphFormatString = "<Paragraph><Run Text=\"%s\"/></Paragraph>";
		// Each line becomes a paragraph.
		final String[] strings = text.split("\n");
		for (String paragraphText : strings) {

			// Escape the text for use in an XML attribute.
			String xmlEscapeParagraphText = StringUtility.xmlEscape(paragraphText);
			// The line is escaped before it goes into the Text attribute value.
			sb.append(String.format(paragraphFormatString, xmlEscapeParagraphText));
		}
		return sb.toString();
	}

	/**
	 * Wraps plain text in a character sequence that carries rich text, so that the rich text
	 * can be retrieved with the RichText#getRichTextFromCopyPasteCharSequence method.
	 * This method is meant to be used for copy/paste operations, as the output character
	 * sequence can't be serialized to a string and restore its RichText annotation.
	 * @param plainText Plain text to be converted.
	 * @param richText Rich text to be carried over with the character sequence.
	 * @return Character sequence of the plain text string, with the rich text embedded in an annotation.
	 */
	public static CharSequence createCharSequenceForCopyPaste(CharSequence plainText, String richText) {
		// This label must match the one in getRichTextFromCopyPasteCharSequence, or the rich text
		// cannot be found.
		final String LOGOS_RICH_TEXT_LABEL = "com.solvolio.LogosRichText";

		SpannableStringBuilder builder = new SpannableStringBuilder(plainText);
		Annotation richTextAnnotation = new Annotation(LOGOS_RICH_TEXT_LABEL, richText);
		// The span is zero-length at offset 0 and so also works for empty plain text. Android
		// rejects zero-length SPAN_EXCLUSIVE_EXCLUSIVE spans, which is why this flag is used.
		builder.setSpan(richTextAnnotation, 0, 0, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return builder;
	}

	/**
	 * Gets embedded RichText from a character sequence involved in a copy/paste operation.
	 * This character sequence should've come from the RichText#createCharSequenceForCopyPaste method.
	 * @param copyPasteText The character sequence involved in a copy or paste operation.
	 * @return RichText embedded within the character sequence.
	 */
	public static String getRichTextFromCopyPasteCharSequence(CharSequence copyPasteText) {
		final String LOGOS_RICH_TEXT_LABEL = "com.solvolio.LogosRichText";

		if (copyPasteText instanceof Spanned) {
			Spanned copyPasteSpanned = (Spanned)copyPasteText;
			// Only spans touching offset 0 are examined, and the first annotation with the label
			// wins. Input that is not Spanned, or has no match, returns null.
			for (Annotation annotation : copyPasteSpanned.getSpans(0, 0, Annotation.class)) {
				if (annotation.getKey().equals(LOGOS_RICH_TEXT_LABEL)) {
					return annotation.getValue();
				}
			}
		}

		return null;
	}

	/**
	 * Normalizes a section of RichText so that it's suitable to paste into an existing section.
	 * @param richText Rich text to be normalized.
	 * @return Normalized rich text.
	 */
	public static String formatRichTextForPaste(String richText) {
		// The serializer comes from the application's Hilt graph, so the application context must
		// already be available.
		ResourceDisplayServices daggerService = EntryPointAccessors.fromApplication(ApplicationUtility.getApplicationContext(),
			ResourceDisplayServices.class);
		RichTextSerializer serializer = daggerService.resourceRichTextSerializer();
		// A null outputInfo means unsupported content is not reported to the caller.
		List<RichTextElement> richTextElements = serializer.readRichTextFromXmlFragment(richText, null);

		// Use a filter on the elements to force them into a fragment.
		List<RichTextElement> newRichTextElements = new RichTextForceFragmentFilter().execute(richTextElements);
		return serializer.writeRichTextToXml(newRichTextElements);
	}

	private RichText() {
	}
}
