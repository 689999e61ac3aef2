/*
 * Markup that inserts rich text relative to a range. Both constructors end in
 * NativeResourceMarkupUtility.createTextInsertMarkup, which serializes the content to XML for
 * native code; nothing is kept in Java fields. create works in the reverse direction. It reads
 * attributes for placement, style and format inheritance, and it reads child elements as the rich
 * text content.
 */
package com.solvolio.digitallibrary.visualmarkup;

import com.solvolio.core.utility.ApplicationUtility;
import com.solvolio.core.utility.xml.XmlReadException;
import com.solvolio.richtext.RichTextElement;
import com.solvolio.utility.ResourceDisplayServices;

import dagger.hilt.android.EntryPointAccessors;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TextInsertResourceMarkup extends ResourceMarkup
{
    /**
     * Defaults both style and format inheritance to Normal.
     */
    public TextInsertResourceMarkup(
        List<RichTextElement> content,
        TextInsertResourceMarkupPlacement placement)
    {
        this(
            content,
            placement,
            TextInsertResourceMarkupStyle.Normal,
            TextInsertResourceMarkupFormatInheritance.Normal);
    }

    public TextInsertResourceMarkup(
        List<RichTextElement> content,
        TextInsertResourceMarkupPlacement placement,
        TextInsertResourceMarkupStyle style,
        TextInsertResourceMarkupFormatInheritance formatInheritance)
    {
        m_nativeMarkup = NativeResourceMarkupUtility.createTextInsertMarkup(content,
            placement,
            style,
            formatInheritance);
    }

    protected static TextInsertResourceMarkup create(XmlPullParser xpp) throws XmlReadException
    {
        try
        {
            xpp.require(XmlPullParser.START_TAG, null, "TextInsertResourceMarkup");
            // Attributes are read first because getAttributeValue works only while the parser sits
            // on the start tag, and reading the children moves it past that tag.
            String placementStr = xpp.getAttributeValue(null, "text-insert-placement");
            String styleStr = xpp.getAttributeValue(null, "text-insert-style");
            String formatInheritanceStr =
                xpp.getAttributeValue(null, "text-insert-format-inheritance");

            ResourceDisplayServices resourceDisplayServices =
                EntryPointAccessors.fromApplication(ApplicationUtility.getApplicationContext(),
                    ResourceDisplayServices.class);

            // The element's child elements become the content list passed to the constructor.
            List<RichTextElement> content =
                resourceDisplayServices.richTextSerializer().readRichTextFromXmlChildren(
                    xpp, null);

            // Missing attributes fall back to Replace, Normal and Normal. Present ones must match
            // a constant name exactly, such as "Bubble", or valueOf throws
            // IllegalArgumentException.
            return new TextInsertResourceMarkup(
                content,
                placementStr != null ? TextInsertResourceMarkupPlacement.valueOf(placementStr)
                                     : TextInsertResourceMarkupPlacement.Replace,
                styleStr != null ? TextInsertResourceMarkupStyle.valueOf(styleStr)
                                 : TextInsertResourceMarkupStyle.Normal,
                formatInheritanceStr != null
                    ? TextInsertResourceMarkupFormatInheritance.valueOf(formatInheritanceStr)
                    : TextInsertResourceMarkupFormatInheritance.Normal);
        }
        catch (XmlPullParserException | IOException e)
        {
            throw new XmlReadException(e);
        }
    }
}
