package com.solvolio.core.utility.xml;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XmlUtility contains a collection of helpful functions reading/parsing XML
 *
 * There is a common pattern of parsing XML that is addressed by
 * {@link #forEachChildStartTag(XmlPullParser, XmlPullParserRunnable)}
 *
 * Given a provided reader, this pattern will:
 * 1.) Iterate over all children of the current start tag
 *      (must be called directly after reading the start tag!)
 * 2.) Refuses to work if at the start document or an end document
 * 3.) Advances past the end tag before leaving
 * 4.) Catches {@link XmlPullParserException} and {@link IOException} exceptions and wraps them in an {@link XmlReadException}
 * 5.) Propagates the {@link XmlReadException}s of other read utilities if a provided
 *      {@link XmlPullParserRunnable} fails
 *
 * Common XML Parser pattern:
 *
 * XmlPullParser parser; // passed into our function
 *
 * // throws XmlReadException
 * XmlUtility.forEachChildStartTag(parser, () ->
 * {
 *      // we're at a start tag here
 *
 *      // throws XmlReadException
 *      //
 *      // skips all child tags and moves on to the sibling's start tag
 *      // If no sibling exists, it will move to the parent's end tag
 *      XmlUtility.skipToNextSiblingStartTag(parser);
 *
 *      // don't need to check if at end tag, it is guaranteed
 *      // this won't be an infinite loop, as either skipToNextSiblingStartTag (which is guaranteed to skip
 *      // at least 1 tag, suggested above), or forEachChildStartTag will be called, which
 *      // advances the reader
 * });
 */
public final class XmlUtility
{
    /**
     * Reads a required attribute from the reader's current start tag
     * @param parser The reader to use
     * @param name The attribute of the reader's current start tag to look for
     * @return Returns the attribute found in the XmlReader's current start tag (identified by the specified name)
     * @throws XmlPullParserException Throws if the attribute could not be found
     */
    public static String readRequiredAttribute(XmlPullParser parser, String name) throws XmlPullParserException
    {
        return readAttribute(parser, name, /*isRequired*/ true);
    }

    /**
     * Reads an optional attribute from the reader's current start tag
     * @param parser The reader to use
     * @param name The attribute of the reader's current start tag to look for
     * @param isRequired True if the attribute is required to be found within the current start tag.  If false
     *        (an optional attribute) the method returns null if the attribute could not be found.
     * @return Returns the attribute found in the reader's current start tag (identified by the specified name),
     *         or null if isRequired is set to false and the attribute could not be found.
     * @throws XmlPullParserException Throws if the attribute is required and could not be found
     */
    public static String readAttribute(XmlPullParser parser, String name, boolean isRequired) throws XmlPullParserException
    {
        // A null namespace matches the attribute by name alone. An attribute present with an empty
        // value is returned as "" and does not count as missing.
        String result = parser.getAttributeValue(null, name);

        // getAttributeValue looks up the attribute in the current start tag
        // so, if it doesn't exist, it won't be anywhere else
        if (result == null && isRequired)
        {
            throw new XmlPullParserException(name + " did not exist on " + parser.getName());
        }

        return result;
    }

    /**
     * Skips all children and children of children of the xml node that the reader is currently on.
     * If the node is a single node, then it is just skipped, otherwise, all children and children
     * of children are skipped.
     * @param parser The reader to use
     * @throws XmlPullParserException The reader is not on a start tag or the XML could not be parsed
     * @throws IOException An error occurred during reading
     */
    public static void skipNodeAndChildren(XmlPullParser parser) throws XmlPullParserException, IOException
    {
        // Text events inside the node do not change depth; only start and end tags are counted.
        parser.require(XmlPullParser.START_TAG, null, null);
        int depth = 1;
        while (depth > 0)
        {
            switch (parser.next())
            {
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_TAG:
                    // nextTag moves past the node's own end tag to the next start or end tag,
                    // skipping whitespace text. The reader therefore ends on the sibling's start
                    // tag or the parent's end tag, not on this node's end tag. Non-whitespace text
                    // at that point makes nextTag throw.
                    if (--depth == 0)
                    {
                        // only advance the reader when need be. It will advance automatically
                        // in nextTag calls
                        parser.nextTag();
                    }
                    break;
            }
        }
    }

    /**
     * Iterates over child nodes of the current start tag.
     * Precondition: XmlReader is on its start tag
     * Postcondition: XmlReader will be on the next element after the current start tag's end tag
     * @param parser The XmlParser to use
     * @param predicate A callback predicate to invoke for each child node
     * @throws XmlReadException Thrown if the reader throws any kind of exception
     */
    public static void forEachChildStartTag(XmlPullParser parser, XmlPullParserRunnable predicate) throws XmlReadException
    {
        try
        {
            // Detect a precondition failure
            if (parser.getEventType() == XmlPullParser.START_DOCUMENT)
            {
                throw new XmlReadException("Still at start document");
            }
            else if (parser.getEventType() == XmlPullParser.END_DOCUMENT)
            {
                throw new XmlReadException("Already at end document");
            }

            // Assert (manually):
            // Ensure we are at the start tag
            parser.require(XmlPullParser.START_TAG, null, null);

            // Store the tag name so we can assert at the end that we use nextElementTag properly
            String parentTagName = parser.getName();

            // Move to the next element tag, skipping any whitespace text in between
            nextElementTag(parser);
            // The loop ends only when the reader leaves a start tag. The callback must advance
            // past the child it was given, for example with skipToNextSiblingStartTag or a nested
            // forEachChildStartTag, or this never returns. A self-closing parent goes straight to
            // its end tag, so the callback is not run.
            while (parser.getEventType() == XmlPullParser.START_TAG)
            {
                predicate.run();
            }

            // Assert (manually):
            // Make sure we're at the end tag we expect
            parser.require(XmlPullParser.END_TAG, null, parentTagName);

            // We're at an end tag (with whitespace separating us to the next start tag), so move on
            nextElementTag(parser);
        }
        // Wrap any parsing exceptions in our own
        catch (XmlPullParserException | IOException e)
        {
            throw new XmlReadException(e);
        }
    }

    /**
     * Skips to the current start tag's end tag, iterating over any children to reach it
     * @param parser The reader to use
     * @return Returns the event type the reader will be on after completing the method
     * @throws XmlReadException A wrapped exception composed of IOExceptions and other exceptions that may
     *         occur during reading.
     */
    public static int skipToEndTag(XmlPullParser parser) throws XmlReadException
    {
        try
        {
            // When the reader is already on an end tag, no branch below runs and the reader does
            // not move.
            if (parser.getEventType() == XmlPullParser.START_DOCUMENT)
            {
                throw new XmlReadException("Still at start document");
            }
            else if (parser.getEventType() == XmlPullParser.END_DOCUMENT)
            {
                throw new XmlReadException("Already at end document");
            }

            // Precondition:
            // Reader begins on a start tag (or text)
            if (parser.getEventType() == XmlPullParser.START_TAG || parser.getEventType() == XmlPullParser.TEXT)
            {
                // The depth of the start tags we've found in order to find a matching end tag
                int depth = 1;

                // Starting on a TEXT event counts that text as inside the current element, so the
                // reader stops on the enclosing element's end tag. For example, from <a> in
                // <a><b/></a> the steps are <b> (depth 2), </b> (depth 1), </a> (depth 0).
                while (depth > 0)
                {
                    // Grab the next element tag
                    int type = nextElementTag(parser);

                    switch (type)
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

    /**
     * Skips the current node and jumps to the next sibling's start tag.
     * @param parser The reader to use
     * @return Returns the event type the reader will be on after completing the method
     * @throws XmlReadException A wrapped exception composed of IOExceptions and other exceptions that may
     *         occur during reading.
     */
    public static int skipToNextSiblingStartTag(XmlPullParser parser) throws XmlReadException
    {
        try
        {
            // Even when skipToEndTag does not move (already on an end tag), nextElementTag below
            // always advances one event. That guarantee is what keeps forEachChildStartTag
            // callbacks from looping. After the root's end tag the result is END_DOCUMENT.
            if (parser.getEventType() == XmlPullParser.START_DOCUMENT)
            {
                throw new XmlReadException("Still at start document");
            }
            else if (parser.getEventType() == XmlPullParser.END_DOCUMENT)
            {
                throw new XmlReadException("Already at end document");
            }

            // Precondition:
            // We're on the current start tag
            skipToEndTag(parser);

            // We're on the current end tag
            nextElementTag(parser);

            // We've advanced to the next element tag, which may be a start tag,
            // or an end (of our parent) tag. The calling method should check.
            return parser.getEventType();
        }
        catch (XmlPullParserException e)
        {
            throw new XmlReadException(e);
        }
    }

    /**
     * Skips to the end tag of the parent node of the current node.  E.g., if the current node were the nodeA.1 from;
     * <code>
     * <nodeA>
     *     <nodeA.1>
     *         <nodeA.1.1 />
     *         <nodeA.1.2 />
     *     </nodeA.1>
     * </nodeA>
     * <code/>
     * This would advance the reader to; </code></nodeA></code>.
     * @param parser The reader to use
     * @return Returns the event type the reader will be on after completing the method
     * @throws XmlReadException A wrapped exception composed of IOExceptions and other exceptions that may
     *         occur during reading.
     */
    public static int skipToParentEndTag(XmlPullParser parser) throws XmlReadException
    {
        try
        {
            if (parser.getEventType() == XmlPullParser.START_DOCUMENT)
            {
                throw new XmlReadException("Still at start document");
            }
            else if (parser.getEventType() == XmlPullParser.END_DOCUMENT)
            {
                throw new XmlReadException("Already at end document");
            }

            // The body runs at least once. Called while already on the parent's end tag, it moves
            // past it to the parent's next sibling or the grandparent's end tag.
            do
            {
                // Precondition:
                // We're on the current start tag
                skipToNextSiblingStartTag(parser);

                // We're on the next sibling's start tag,
                // or our parent's end tag
            }
            while (parser.getEventType() != XmlPullParser.END_TAG && parser.getEventType() != XmlPullParser.END_DOCUMENT);

            return parser.getEventType();
        }
        catch (XmlPullParserException e)
        {
            throw new XmlReadException(e);
        }
    }

    /**
     * Advances the reader to the next event, skipping a single text event if one comes first
     * @param parser The reader to use
     * @return Returns the event type the reader will be on after completing the method
     * @throws XmlReadException A wrapped exception composed of IOExceptions and other exceptions that may
     *         occur during reading.
     */
    public static int nextElementTag(XmlPullParser parser) throws XmlReadException
    {
        try
        {
            // Precondition:
            // We're not at the end document
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT)
            {
                throw new XmlReadException("Already at end document");
            }

            // XmlPullParser.next coalesces text and does not report comments or processing
            // instructions, so at most one TEXT event separates two tags. Skipping one is enough.
            // The text is skipped whatever it holds, including non-whitespace content.
            if (parser.next() == XmlPullParser.TEXT)
            {
                parser.next();
            }

            return parser.getEventType();
        }
        // Wrap any parsing exceptions in our own
        catch (XmlPullParserException | IOException e)
        {
            throw new XmlReadException(e);
        }
    }
}
