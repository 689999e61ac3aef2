/*
 * Markup that applies one text effect with a color and a corner radius. Every constructor ends in
 * the three-argument one, which creates the native handle. XML parsing fills missing attributes
 * from the static defaults. Only color and effect are kept in Java fields; the radius goes to
 * native code alone.
 */
package com.solvolio.digitallibrary.visualmarkup;

import com.google.common.base.Preconditions;
import com.solvolio.core.utility.xml.XmlReadException;
import com.solvolio.core.utility.xml.XmlUtility;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TextEffectResourceMarkup extends ResourceMarkup
{
    public TextEffectResourceMarkup(TextEffect textEffect)
    {
        this(s_defaultColorValue, s_defaultRadiusValue, textEffect);
    }

    public TextEffectResourceMarkup(int colorValue, TextEffect textEffect)
    {
        this(colorValue, s_defaultRadiusValue, textEffect);
    }

    public TextEffectResourceMarkup(
        int colorValue, float cornerRadiusValue, TextEffect textEffect)
    {
        m_color = colorValue;
        m_textEffect = textEffect;
        m_nativeMarkup = NativeResourceMarkupUtility.createTextEffectMarkup(
            colorValue, cornerRadiusValue, textEffect);
    }

    protected static TextEffectResourceMarkup create(XmlPullParser xpp) throws XmlReadException
    {
        try
        {
            // Attributes are read right away, while the parser is on the start tag. The element
            // must be empty: the following nextTag must land on its end tag, or checkState throws
            // IllegalStateException.
            xpp.require(XmlPullParser.START_TAG, null, "TextEffectResourceMarkup");
            String textEffectStr = xpp.getAttributeValue(null, "text-effect");
            String colorStr = xpp.getAttributeValue(null, "color");
            String cornerRadiusStr = xpp.getAttributeValue(null, "corner-radius");

            Preconditions.checkState(xpp.nextTag() == XmlPullParser.END_TAG);
            XmlUtility.skipToNextSiblingStartTag(xpp);

            // Color is parsed as a signed decimal int, so the all-bits default must be written as
            // -1; "4294967295" overflows and throws NumberFormatException. text-effect must match
            // a constant name exactly, such as "Glow", or valueOf throws IllegalArgumentException.
            return new TextEffectResourceMarkup(
                colorStr != null ? Integer.parseInt(colorStr) : s_defaultColorValue,
                cornerRadiusStr != null ? Float.parseFloat(cornerRadiusStr) : s_defaultRadiusValue,
                textEffectStr != null ? TextEffect.valueOf(textEffectStr) : s_defaultTextEffect);
        }
        catch (XmlPullParserException | IOException e)
        {
            throw new XmlReadException(e);
        }
    }

    public int getColor()
    {
        return m_color;
    }

    public TextEffect getTextEffect()
    {
        return m_textEffect;
    }

    private final int m_color;
    private final TextEffect m_textEffect;
    /**
     * 0xFFFFFFFF is -1 as an int, with every bit set.
     */
    private static int s_defaultColorValue = 0xFFFFFFFF;
    private static float s_defaultRadiusValue = 0;
    private static TextEffect s_defaultTextEffect = TextEffect.None;
}
