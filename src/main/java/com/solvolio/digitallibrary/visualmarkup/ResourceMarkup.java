/*
 * Base for markup objects that each own one native markup handle in m_nativeMarkup. Subclass
 * constructors set the handle, and close releases it, or finalize does if close was never called.
 * createFromXml is the XML entry point: it reads the current element's name and hands the parser
 * to the matching subclass factory. For groups, that factory recurses back here for each child.
 */
package com.solvolio.digitallibrary.visualmarkup;

import com.solvolio.core.utility.xml.XmlReadException;
import com.solvolio.utility.UsedByNative;

import java.io.Closeable;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@UsedByNative
public abstract class ResourceMarkup implements Closeable
{
    /**
     * The parser may sit at START_DOCUMENT or on a start tag; in any other state require fails. An
     * unsupported tag name throws IllegalStateException directly, while pull-parser and IO errors
     * are wrapped in XmlReadException.
     */
    public static ResourceMarkup createFromXml(XmlPullParser parser) throws XmlReadException
    {
        try
        {
            if (parser.getEventType() == XmlPullParser.START_DOCUMENT)
            {
                parser.nextTag();
            }
            parser.require(XmlPullParser.START_TAG, null, null);

            String tagName = parser.getName();
            if ("ResourceMarkupGroup".equals(tagName))
                return ResourceMarkupGroup.create(parser);
            if ("BorderResourceMarkup".equals(tagName))
                return BorderResourceMarkup.create(parser);
            if ("FontPropertiesResourceMarkup".equals(tagName))
                return FontPropertiesResourceMarkup.create(parser);
            if ("ImageResourceMarkup".equals(tagName))
                return ImageResourceMarkup.create(parser);
            if ("TextEffectResourceMarkup".equals(tagName))
                return TextEffectResourceMarkup.create(parser);
            if ("TextInsertResourceMarkup".equals(tagName))
                return TextInsertResourceMarkup.create(parser);

            throw new IllegalStateException(
                String.format("Resource markup of type %s is not supported.", tagName));
        }
        catch (XmlPullParserException | IOException e)
        {
            throw new XmlReadException(e);
        }
    }

    @Override
    public void close()
    {
        nativeFree(m_nativeMarkup);
        // Zeroing the handle marks the object as freed, so finalize skips it later.
        m_nativeMarkup = 0;
    }

    protected ResourceMarkup()
    {
    }

    @Override
    protected void finalize() throws Throwable
    {
        // Only objects that were never closed are freed here, which prevents a second nativeFree
        // on the same handle.
        if (m_nativeMarkup != 0)
        {
            close();
        }
        super.finalize();
    }

    protected long m_nativeMarkup;
    private static native boolean nativeClassInit();
    private static native void nativeFree(long nativeMarkup);

    static
    {
        // If native setup fails, class initialization aborts, so no ResourceMarkup subclass can be
        // loaded.
        if (!nativeClassInit())
        {
            throw new IllegalStateException("failed to init native code.");
        }
    }

    private static final String TAG = "ResourceMarkup";
    private static final boolean LOG_DEBUG = false;
}
