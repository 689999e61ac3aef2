/*
 * Creates a native font-properties markup in which each property is either set or left unset. The
 * convenience constructors each set one or a few properties and pass null for the rest. The
 * eight-argument constructor turns every nullable property into a set flag plus a value, using a
 * default when the property is null. create parses a FontPropertiesResourceMarkup element into
 * those nullable values, resolves conflicts between related attributes, requires the element to be
 * empty and advances to the next sibling.
 */
package com.solvolio.digitallibrary.visualmarkup;

import com.google.common.base.Preconditions;
import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.core.utility.xml.XmlReadException;
import com.solvolio.core.utility.xml.XmlUtility;
import com.solvolio.richtext.RichTextFontCapitals;
import com.solvolio.richtext.RichTextFontVariant;
import com.solvolio.richtext.RichTextFontWeight;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@KeepForProguard
public final class FontPropertiesResourceMarkup extends ResourceMarkup {
    public FontPropertiesResourceMarkup(int fontColor) {
        // The size is 1.0 with FontSizeType.None, which marks the size as not set; only the color
        // is given.
        this(null, 1.0, FontSizeType.None, fontColor, null, null, null, null);
    }

    public FontPropertiesResourceMarkup(float fontSize) {
        // The size is relative, so 1.5 means one and a half times the base size.
        this(null, fontSize, FontSizeType.Relative, null, null, null, null, null);
    }

    public FontPropertiesResourceMarkup(RichTextFontCapitals capitals) {
        this(null, 1.0, FontSizeType.None, null, null, null, capitals, null);
    }

    public FontPropertiesResourceMarkup(RichTextFontWeight fontWeight) {
        this(null, 1.0, FontSizeType.None, null, fontWeight, null, null, null);
    }

    public FontPropertiesResourceMarkup(String fontName, double fontSize, int fontColor, RichTextFontWeight fontWeight) {
        // The size is in points. Name, color and weight are also set; italic, capitals and variant
        // are left unset.
        this(fontName, fontSize, FontSizeType.Points, fontColor, fontWeight, null, null, null);
    }

    public FontPropertiesResourceMarkup(String fontName, double fontSize, FontSizeType fontSizeType, Integer fontColor, RichTextFontWeight fontWeight, Boolean italic,
            RichTextFontCapitals capitals, RichTextFontVariant variant) {
        // Each nullable value becomes a flag and a value. For example, a null fontColor gives
        // (false, 0), and italic TRUE gives (true, true). The name and size type are passed as
        // they are.
        m_nativeMarkup = NativeResourceMarkupUtility.createFontPropertiesMarkup(fontName, fontSize, fontSizeType, fontColor != null, fontColor != null ? fontColor : 0, fontWeight != null,
                fontWeight != null ? fontWeight : RichTextFontWeight.Normal, italic != null, italic != null ? italic : false, capitals != null,
                capitals != null ? capitals : RichTextFontCapitals.Normal, variant != null, variant != null ? variant : RichTextFontVariant.Normal);
    }

    static FontPropertiesResourceMarkup create(XmlPullParser parser) throws XmlReadException {
        try {
            parser.require(2, null, "FontPropertiesResourceMarkup");
            String sFontName = parser.getAttributeValue(null, "font-name");
            String sFontSize = parser.getAttributeValue(null, "font-size");
            String sRelativeFontSize = parser.getAttributeValue(null, "relative-font-size");
            String sFontItalic = parser.getAttributeValue(null, "font-italic");
            String sFontColor = parser.getAttributeValue(null, "font-color");
            String sFontCapitals = parser.getAttributeValue(null, "font-capitals");
            String sFontVariant = parser.getAttributeValue(null, "font-variant");
            String sFontBold = parser.getAttributeValue(null, "font-bold");
            String sFontWeight = parser.getAttributeValue(null, "font-weight");
            double fontSize = 0.0;
            FontSizeType fontSizeType = FontSizeType.None;
            // relative-font-size takes precedence over font-size when both are present. With
            // neither, the size is 0.0 and the size type is None.
            if (sRelativeFontSize != null){
                fontSize = Double.parseDouble(sRelativeFontSize);
                fontSizeType = FontSizeType.Relative;
            } else if (sFontSize != null) {
                fontSize = Double.parseDouble(sFontSize);
                fontSizeType = FontSizeType.Points;
            }
            RichTextFontWeight fontWeight = null;
            // font-weight takes precedence over font-bold. font-bold "true" (in any case) gives
            // Bold, and any other text gives Normal. With neither attribute, the weight stays
            // null, meaning unset.
            if (sFontWeight != null) {
                fontWeight = RichTextFontWeight.valueOf(sFontWeight);
            } else if (sFontBold != null) {
                fontWeight = Boolean.parseBoolean(sFontBold) ? RichTextFontWeight.Bold : RichTextFontWeight.Normal;
            }

            // The value 3 is END_TAG, so a child element makes checkState throw
            // IllegalStateException.
            Preconditions.checkState(parser.nextTag() == 3);
            XmlUtility.skipToNextSiblingStartTag(parser);
            // font-color must be a decimal int, which may be negative. Bad numbers or enum names
            // throw unchecked exceptions that are not wrapped below.
            return new FontPropertiesResourceMarkup(sFontName, fontSize, fontSizeType,
                    sFontColor != null ? Integer.parseInt(sFontColor) : null,
                    fontWeight, sFontItalic != null ? Boolean.parseBoolean(sFontItalic) : null,
                    sFontCapitals != null ? RichTextFontCapitals.valueOf(sFontCapitals) : null,
                    sFontVariant != null ? RichTextFontVariant.valueOf(sFontVariant) : null);
        } catch (XmlPullParserException | IOException e) {
            throw new XmlReadException(e);
        }
    }
}
