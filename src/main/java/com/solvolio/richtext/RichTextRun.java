/*
 * Represents an inline run whose text lives in the Text XML attribute rather than in element
 * content. Reading takes that attribute after the base attributes, then discards any nested
 * content so the parser ends at the run's closing tag. getIndexedOffset derives a numeric offset
 * from the inherited tag value. Cloning and inheritFrom copy or fill text on top of the base
 * inline state.
 */
package com.solvolio.richtext;

import android.util.Log;

import com.solvolio.core.utility.primitives.StringUtility;
import com.solvolio.core.utility.xml.XmlReadException;
import com.solvolio.core.utility.xml.XmlUtility;
import com.solvolio.core.utility.xml.XmlWriteException;
import com.solvolio.utility.UsedByNative;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** A run of text. */
@UsedByNative
public class RichTextRun extends RichTextInline {
    static final String TAG = RichTextRun.class.getName();

    public String text;

    /**
     * Parses the part before the colon when tag splits into exactly two pieces: "42:7" gives 42,
     * while "42", "1:2:3" and "42:" (split drops the trailing empty piece) give null.
     */
    public Integer getIndexedOffset() {
        if (!StringUtility.isNullOrEmpty(this.tag)) {
            final String[] split = tag.split(":");
            if (split.length == 2) {
                try {
                    // A non-numeric first piece, as in "x:7", is logged and falls through to
                    // return null.
                    return Integer.parseInt(split[0]);
                } catch (NumberFormatException e) {
                    Log.e(TAG, "Invalid indexedOffset", e);
                }
            }
        }

        return null;
    }

    @Override
    public final boolean accept(IRichTextVisitor visitor) {
        return visitor.visit(this);
    }

    @Override
    public void inheritFrom(RichTextElement other) {
        RichTextRun otherRun = other instanceof RichTextRun
            ? (RichTextRun)other
            : null;

        if (otherRun != null) {
            inheritRunProperties(otherRun, this);
        }

        super.inheritFrom(other);
    }

    protected RichTextRun(RichTextRun other) {
        super(other);
        this.text = other.text;
    }

    @Override
    protected RichTextElement cloneCore() {
        return new RichTextRun(this);
    }

    @Override
    protected String xmlName() {
        return "Run";
    }

    @Override
    protected void writeXmlAttributes(RichTextAttributeWriter writer, RichTextSerializer serializer)
            throws XmlWriteException {
        super.writeXmlAttributes(writer, serializer);
        writer.writeAttribute(RichTextAttributeName.Text, this.text);
    }

    @Override
    protected void readXmlAttributes(RichTextAttributeReader reader, RichTextSerializer serializer,
            RichTextSerializationCache cache) {
        super.readXmlAttributes(reader, serializer, cache);
        this.text = reader.getAttribute(RichTextAttributeName.Text);
    }

    @Override
    protected void readXmlContent(XmlPullParser parser, RichTextSerializer serializer) throws XmlReadException {
        super.readXmlContent(parser, serializer);

        // Skip past any nested content.
        try {
            final int eventType = parser.getEventType();
            // The base reader must leave the parser on a tag; anything else is reported as a read
            // error with the numeric event type.
            if (eventType != XmlPullParser.START_TAG && eventType != XmlPullParser.END_TAG)
                throw new XmlReadException("Not on start or end tag: " + Integer.toString(eventType));

            // On a start tag, everything up to the run's own end tag is skipped, so nested
            // elements never become part of the run.
            if (eventType == XmlPullParser.START_TAG)
                XmlUtility.skipToParentEndTag(parser);
        } catch (XmlPullParserException e) {
            throw new XmlReadException(e);
        }
    }

    public RichTextRun() {
    }

    public RichTextRun(String text) {
        this.text = text;
    }

    private static void inheritRunProperties(RichTextRun parent, RichTextRun child) {
        if (child.text == null)
            child.text = parent.text;
    }

    @Override
    public final boolean isStart() {
        return false;
    }
}
