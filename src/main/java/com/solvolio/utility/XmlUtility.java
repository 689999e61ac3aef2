/*
 * Navigates an XmlPullParser through elements by counting nesting depth, and reads attributes. The
 * navigation methods check the current event, advance, and return the event where the parser
 * stopped, so they chain: skipToParentEndTag repeats skipToNextSiblingStartTag, which runs
 * skipToEndTag and then takes one more step. Parser and I/O errors are wrapped in
 * XmlReadException, except in the attribute readers and skipNodeAndChildren, which throw them
 * directly.
 */
package com.solvolio.utility;

import com.solvolio.richtext.XmlPullParserRunnable;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlUtility {
    public static String readRequiredAttribute(
            XmlPullParser parser,
            String attributeName) throws XmlPullParserException
    {
        return readAttribute(parser, attributeName, true);
    }

    public static String readAttribute(
            XmlPullParser parser,
            String attributeName,
            boolean isRequired) throws XmlPullParserException
    {
        // A null namespace matches the attribute name in any namespace. A missing optional
        // attribute returns null; a missing required one throws, naming the attribute and the
        // element.
        String value = parser.getAttributeValue(null, attributeName);

        if(value == null && isRequired)
        {
            throw new XmlPullParserException(
                    attributeName
                            + " did not exist on " + parser.getName());
        }
        else
        {
            return value;
        }
    }

    // Precondition: parser must be at start tag for node it wishes to skip.
    public static void skipNodeAndChildren(XmlPullParser parser)
            throws XmlPullParserException, IOException
    {
        parser.require(XmlPullParser.START_TAG, null, null);
        // Depth 1 stands for the node the parser is on, and each nested start or end tag moves it
        // by one. From <a> in <a><b/></a>, the sequence is start b (2), end b (1), end a (0).
        int depth = 1;
        while (depth > 0)
        {
            switch (parser.next())
            {
            case XmlPullParser.START_TAG:
                depth++;
                break;
            case XmlPullParser.END_TAG:
                // At depth 0, nextTag steps past the closing tag, skipping whitespace, and leaves
                // the parser on the following start or end tag. It throws if other content comes
                // first.
                if (--depth == 0)
                {
                    // ignore the last tag so parser advances one beyond the tag
                    // we ended up on
                    // and can therefore continue the parse
                    parser.nextTag();
                }
                break;
            default:
                break;
            }
        }
    }

    // Precondition: parser must be at start tag for the parent node.
    public static void forEachChildStartTag(XmlPullParser parser, XmlPullParserRunnable runner)
        throws XmlReadException
    {
        try
        {
            if(parser.getEventType() == XmlPullParser.START_DOCUMENT)
            {
                throw new XmlReadException("Still at start document");
            }
            
            if(parser.getEventType() == XmlPullParser.END_DOCUMENT)
            {
                throw new XmlReadException("Already at end document");
            }
            parser.require(XmlPullParser.START_TAG, null, null);
            String parentTag = parser.getName();
            
            nextElementTag(parser);
            // The loop ends only when the parser is off a start tag, so each run() call must
            // consume its child and leave the parser past it.
            while (parser.getEventType() == XmlPullParser.START_TAG)
            {
                runner.run();
            }
            
            // The parser must now sit on the parent's own end tag. Stepping past it lets the
            // caller continue with the parent's next sibling.
            parser.require(XmlPullParser.END_TAG, null, parentTag);
            nextElementTag(parser);
            return;
        }
        catch (XmlPullParserException e)
        {
            throw new XmlReadException(e);
        }
        catch (IOException e)
        {
            throw new XmlReadException(e);
        }
    }

    // Precondition: parser must be at start tag before end tag it wishes to
    // reach.
    public static int skipToEndTag(XmlPullParser parser) throws XmlReadException
    {
        try
        {
            if(parser.getEventType() == XmlPullParser.START_DOCUMENT)
            {
                throw new XmlReadException("Still at start document");
            }
            
            if(parser.getEventType() == XmlPullParser.END_DOCUMENT)
            {
                throw new XmlReadException("Already at end document");
            }
            int depth = 1;
            // Only a start tag or text position scans forward; on an end tag the current event is
            // returned unchanged. From <a> in <a><b/></a>, depth goes 2, 1, 0 and the parser stops
            // on a's END_TAG.
            if (parser.getEventType() == XmlPullParser.START_TAG
                    || parser.getEventType() == XmlPullParser.TEXT)
            {
                while (depth > 0)
                {
                    int eventType = nextElementTag(parser);
    
                    switch (eventType)
                    {
                    case XmlPullParser.START_TAG:
                        depth++;
                        break;
                    case XmlPullParser.END_TAG:
                        depth--;
                        break;
    
                    }
                }
            }
            return parser.getEventType();
        }
        catch (XmlPullParserException e)
        {
            throw new XmlReadException(e);
        }
    }

    // Precondition: parser must not have already moved to a sibling tag.
    public static int skipToNextSiblingStartTag(XmlPullParser parser) throws XmlReadException
    {
        try
        {
            if(parser.getEventType() == XmlPullParser.START_DOCUMENT)
            {
                throw new XmlReadException("Still at start document");
            }
            
            if(parser.getEventType() == XmlPullParser.END_DOCUMENT)
            {
                throw new XmlReadException("Already at end document");
            }
           
            // From a start tag this reaches its end tag. The extra step then lands on the next
            // sibling's START_TAG or, when none remain, on the parent's END_TAG.
            skipToEndTag(parser);
            
            nextElementTag(parser);
            return parser.getEventType();
        }
        catch (XmlPullParserException e)
        {
            throw new XmlReadException(e);
        }
    }

    public static int skipToParentEndTag(XmlPullParser parser) throws XmlReadException
    {
        try
        {
            if(parser.getEventType() == XmlPullParser.START_DOCUMENT)
            {
                throw new XmlReadException("Still at start document");
            }
            
            if(parser.getEventType() == XmlPullParser.END_DOCUMENT)
            {
                throw new XmlReadException("Already at end document");
            }
            // The do-while always steps at least once and stops on the enclosing element's end tag
            // or at document end.
            do
            {
                skipToNextSiblingStartTag(parser);
            }
            while (parser.getEventType() != XmlPullParser.END_TAG && parser.getEventType() != XmlPullParser.END_DOCUMENT);
            
            return parser.getEventType();
        }
        catch (XmlPullParserException e)
        {
            throw new XmlReadException(e);
        }
    }
    
    public static int nextElementTag(XmlPullParser parser) throws XmlReadException
    {
        try
        {
            if(parser.getEventType() == XmlPullParser.END_DOCUMENT)
            {
                throw new XmlReadException("Already at end document");
            }
                        
            // next() returns all text between tags as a single TEXT event and skips comments, so
            // skipping one TEXT event leaves the parser on a tag or at document end.
            int eventType = parser.next();
            if(eventType == XmlPullParser.TEXT)
            {
                // Skip any text we're not currently prepared to handle
                parser.next();
            }
            
            return parser.getEventType();
        }
        catch (XmlPullParserException e)
        {
            throw new XmlReadException(e);
        }
        catch (IOException e)
        {
            throw new XmlReadException(e);
        }
    }
}
