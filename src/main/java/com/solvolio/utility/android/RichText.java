/*
 * Static helpers that turn rich-text XML or element lists into Android Spanned text or plain text,
 * turn plain text into paragraph XML, and carry rich-text XML inside copied text. The string and
 * parser overloads parse with RichTextSerializer and then delegate to the element-list
 * fromRichText, which does the conversion. Null or empty arguments throw IllegalArgumentException.
 * XML read failures are logged and turned into a null result that callers must handle.
 */
package com.solvolio.utility.android;

import android.content.Context;
import android.text.Annotation;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.util.Xml;

import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.richtext.RichTextElement;
import com.solvolio.richtext.RichTextSerializer;
import com.solvolio.richtext.RichTextToPlainTextSettings;
import com.solvolio.richtext.RichTextToSpannedConverter;
import com.solvolio.richtext.RichTextToSpannedSettings;
import com.solvolio.richtext.filters.RichTextForceFragmentFilter;
import com.solvolio.richtext.filters.RichTextStripSuperscriptSubscriptFilter;
import com.solvolio.utility.StringUtility;
import com.solvolio.core.utility.xml.XmlReadException;
import com.solvolio.core.utility.xml.XmlUtility;
import com.solvolio.utility.injection.ResourceDisplayServices;

import dagger.hilt.android.EntryPointAccessors;

import java.io.StringReader;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class RichText
{
    private static final String TAG = RichText.class.getName();

    private RichText()
    {
    }

    /**
     * Each call builds a fresh RichTextToSpannedConverter, so no state is shared between
     * conversions.
     */
    public static Spanned fromRichText(List<RichTextElement> richText, RichTextToSpannedSettings settings)
    {
        if(richText == null)
            throw new IllegalArgumentException("elements was null");
        if(settings == null)
            throw new IllegalArgumentException("settings was null");

        RichTextToSpannedConverter converter = new RichTextToSpannedConverter(richText, settings);
        return converter.convert();
    }

    public static Spanned fromRichText(String richText, RichTextSerializer richTextSerializer, RichTextToSpannedSettings settings, RichTextSerializer.OutputInfo outputInfo)
    {
        if(richText == null)
            throw new IllegalArgumentException("source was null");
        if(richText.length() == 0)
            throw new IllegalArgumentException("source was empty");
        if(settings == null)
            throw new IllegalArgumentException("settings was null");

        try
        {
            List<RichTextElement> richTextElementList = richTextSerializer.readRichTextFromXml(richText, outputInfo);

            return fromRichText(richTextElementList, settings);
        }
        catch(XmlReadException e)
        {
            Log.e(TAG, "Error parsing xml from string", e);
            return null;
        }
    }

    public static Spanned fromRichTextChildren(String richText, RichTextSerializer richTextSerializer, RichTextToSpannedSettings settings, RichTextSerializer.OutputInfo outputInfo)
    {
        if(richText == null)
            throw new IllegalArgumentException("source was null");
        if(richText.length() == 0)
            throw new IllegalArgumentException("source was empty");
        if(settings == null)
            throw new IllegalArgumentException("settings was null");

        // Reads only up to the first element start tag, then hands the parser, positioned there,
        // to the parser overload, which collects the children of that root element. A document
        // with no start tag returns null. The reader is closed in finally on every path.
        StringReader reader = new StringReader(richText);
        try
        {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(reader);
            if(XmlUtility.nextElementTag(parser) == XmlPullParser.START_TAG)
            {
                return fromRichTextChildren(parser, richTextSerializer, settings, outputInfo);
            }
            return null;
        }
        catch(XmlPullParserException | XmlReadException e)
        {
            Log.e(TAG, "Error parsing xml from string", e);
            return null;
        }
        finally
        {
            reader.close();
        }
    }

    public static Spanned fromRichTextChildren(XmlPullParser parser, RichTextSerializer richTextSerializer, RichTextToSpannedSettings settings, RichTextSerializer.OutputInfo outputInfo)
    {
        if(parser == null)
            throw new IllegalArgumentException("parser was null");
        if(richTextSerializer == null)
            throw new IllegalArgumentException("serializer was null");
        if(settings == null)
            throw new IllegalArgumentException("settings was null");

        try
        {
            // This IllegalArgumentException is not one of the caught types, so a misplaced parser
            // reaches the caller as an exception instead of becoming null.
            if(parser.getEventType() != XmlPullParser.START_TAG)
                throw new IllegalArgumentException("parser not on start tag");

            List<RichTextElement> richTextElementList = richTextSerializer.readRichTextFromXmlChildren(parser, outputInfo);
            return fromRichText(richTextElementList, settings);
        }
        catch(XmlReadException | XmlPullParserException e)
        {
            Log.e(TAG, "Error parsing xml from provided parser", e);
            return null;
        }
    }

    /**
     * settings is dereferenced without a check and must not be null. The plain text is produced by
     * building a Spanned that carries over only singleSpaced and then taking its characters, so
     * all formatting is dropped.
     */
    public static String fromRichTextToPlainText(List<RichTextElement> richTextElements, RichTextToPlainTextSettings settings, RichTextSerializer.OutputInfo outputInfo)
    {
        List<RichTextElement> filteredElementList = richTextElements;

        if(settings.stripSuperscriptSubscript)
        {
            RichTextStripSuperscriptSubscriptFilter stripSuperscriptSubscriptFilter = new RichTextStripSuperscriptSubscriptFilter();
            filteredElementList = stripSuperscriptSubscriptFilter.execute(filteredElementList);
        }

        // First pass: convert the element list into a Spanned.
        RichTextToSpannedSettings spannedSettings = new RichTextToSpannedSettings();
        spannedSettings.singleSpaced = settings.singleSpaced;
        Spanned spannedText = RichText.fromRichText(filteredElementList, spannedSettings);

        // Any span left in the Spanned marks formatting that plain text loses. Once the flag is
        // true it is not recomputed, so a true value left by an earlier call that shares this
        // outputInfo survives.
        if(spannedText != null && outputInfo != null && !outputInfo.hasUnsupportedRichText)
        {
            // Check the spanned to see if it has any RichText formatting
            Object[] spans = spannedText.getSpans(0, spannedText.length(), Object.class);
            outputInfo.hasUnsupportedRichText = spans != null && spans.length > 0;
        }

        return spannedText == null ? null : spannedText.toString();
    }

    /**
     * Takes plain text and converts it to RichText paragraphs
     * NOTE: This currently only supports paragraphs, any other types of RichText markup will be treated as normal text.
     */
    public static String fromPlainTextToRichTextParagraphs(String plainText)
    {
        StringBuilder builder = new StringBuilder();
        // split drops trailing empty strings, so "a\n\n" gives one paragraph while "a\n\nb" gives
        // three with an empty middle one, and an empty input still gives one empty paragraph. A \r
        // before each \n stays in its piece.
        for(String piece : plainText.split("\n"))
        {
            // Each line is passed through StringUtility.xmlEscape before it goes into the quoted
            // Text attribute of a single Run.
            builder.append(String.format("<Paragraph><Run Text=\"%s\"/></Paragraph>", StringUtility.xmlEscape(piece)));
        }

        return builder.toString();
    }

    private static final String RICH_TEXT_ANNOTATION_KEY = "com.solvolio.LogosRichText";

    public static CharSequence createCharSequenceForCopyPaste(CharSequence displayText, String richText)
    {
        // The rich text travels as an Annotation over the empty range 0..0 at the start, so it
        // adds no visible characters; getRichTextFromCopyPasteCharSequence looks for it at that
        // same range by key.
        SpannableStringBuilder spanned = new SpannableStringBuilder(displayText);
        spanned.setSpan(new Annotation(RICH_TEXT_ANNOTATION_KEY, richText), 0, 0, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanned;
    }

    /**
     * Checks to see if the provided CharSequence contains a LogosRichText annotation and
     * extracts the source semantic rich text if it does.
     *
     * @return Rich text or null if the charsequence didn't contain a LogosRichText annotation
     */
    public static String getRichTextFromCopyPasteCharSequence(CharSequence charSequence)
    {
        if(charSequence instanceof Spanned)
        {
            Spanned spanned = (Spanned)charSequence;
            // Only spans at position 0 are fetched, which is where createCharSequenceForCopyPaste
            // places the annotation. The first span with the rich-text key wins.
            Annotation[] annotations = spanned.getSpans(0, 0, Annotation.class);
            for(Annotation annotation : annotations)
            {
                if(annotation.getKey().equals(RICH_TEXT_ANNOTATION_KEY))
                    return annotation.getValue();
            }
        }
        return null;
    }

    public static String formatRichTextForPaste(String richText)
    {
        Context context = ApplicationUtility.getApplicationContext();
        // The serializer comes from the Hilt entry point on the application context, since this
        // static helper has no injected fields. The input is read as an XML fragment, passed
        // through RichTextForceFragmentFilter and written back out as XML.
        RichTextSerializer richTextSerializer = EntryPointAccessors.fromApplication(context, ResourceDisplayServices.class).resourceRichTextSerializer();
        List<RichTextElement> richTextElements = richTextSerializer.readRichTextFromXmlFragment(richText, null);
        richTextElements = new RichTextForceFragmentFilter().execute(richTextElements);
        return richTextSerializer.writeRichTextToXml(richTextElements);
    }
}
