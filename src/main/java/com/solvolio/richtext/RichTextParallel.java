/*
 * Represents parallel data content whose XML element is named "Parallel". Reading runs the base
 * content reader first and then checks where the pull parser stopped. If it sits on a nested
 * "Parallel.RichText" child, it steps over that child so the caller resumes at the next sibling
 * start tag. Cloning uses the copy constructor, and inheritFrom passes the source on to the base
 * data class.
 */
package com.solvolio.richtext;

import com.solvolio.core.utility.xml.XmlReadException;
import com.solvolio.core.utility.xml.XmlUtility;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** A block of content across multiple resources. */
public class RichTextParallel extends RichTextData {
    @Override
    public void inheritFrom(RichTextElement other) {
        RichTextParallel otherParallel = other instanceof RichTextParallel
            ? (RichTextParallel)other
            : null;

        if (otherParallel != null) {
            inheritParallelProperties(otherParallel, this);
        }

        super.inheritFrom(other);
    }

    protected RichTextParallel(RichTextParallel other) {
        super(other);
        inheritParallelProperties(other, this);
    }

    @Override
    protected RichTextElement cloneCore() {
        return new RichTextParallel(this);
    }

    @Override
    protected void readXmlContent(XmlPullParser parser, RichTextSerializer serializer) throws XmlReadException {
        super.readXmlContent(parser, serializer);

        // Skip past any nested RichText element.
        String richTextTagName = xmlName() + ".RichText";
        try {
            final int eventType = parser.getEventType();
            // The base reader is expected to leave the parser on a tag; any other event, such as
            // text, is treated as a format error that reports the numeric event type.
            if (eventType != XmlPullParser.START_TAG && eventType != XmlPullParser.END_TAG)
                throw new XmlReadException("Not on start or end tag: " + Integer.toString(eventType));

            if (eventType == XmlPullParser.START_TAG && parser.getName().equals(richTextTagName))
                XmlUtility.skipToNextSiblingStartTag(parser);
        } catch (XmlPullParserException e) {
            throw new XmlReadException(e);
        }
    }

    @Override
    protected String xmlName() {
        return "Parallel";
    }

    public RichTextParallel() {
    }

    private static void inheritParallelProperties(RichTextParallel parent, RichTextParallel child) {
    }
}
