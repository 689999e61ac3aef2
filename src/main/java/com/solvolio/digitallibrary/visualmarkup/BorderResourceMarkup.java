/*
 * Creates a native border markup either from explicit values or from a BorderResourceMarkup XML
 * element. Every constructor passes its values to the six-argument one, which stores the handle
 * from NativeResourceMarkupUtility in the inherited m_nativeMarkup. create reads the element's
 * attributes, requires the element to be empty, moves the parser to the next sibling, and
 * substitutes a default for each missing attribute. parseLineOptions turns a list of LineOptions
 * names into one bit mask.
 */
package com.solvolio.digitallibrary.visualmarkup;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.solvolio.core.utility.xml.XmlReadException;
import com.solvolio.core.utility.xml.XmlUtility;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BorderResourceMarkup extends ResourceMarkup {
    /**
     * The argument order differs from the other constructors: color comes first. The border style
     * is None and the corner radius is zero.
     */
    public BorderResourceMarkup(int color, float borderWidth, int lineOptions, int lineOptionsWidthMultiplier) {
        this(BorderStyle.None, borderWidth, color, lineOptions, lineOptionsWidthMultiplier, 0.0);
    }

    public BorderResourceMarkup(BorderStyle borderStyle, float borderWidth, int color, int lineOptions, int lineOptionsWidthMultiplier) {
        this(borderStyle, borderWidth, color, lineOptions, lineOptionsWidthMultiplier, 0.0);
    }

    public BorderResourceMarkup(BorderStyle borderStyle, float borderWidth, int color, int lineOptions, int lineOptionsWidthMultiplier, double cornerRadius) {
        m_nativeMarkup = NativeResourceMarkupUtility.createBorderMarkup(borderStyle, color, borderWidth, lineOptions, lineOptionsWidthMultiplier, cornerRadius);
    }

    protected static BorderResourceMarkup create(XmlPullParser parser) throws XmlReadException {
        try {
            // The value 2 is XmlPullParser.START_TAG, so the parser must be positioned on this
            // element's start tag.
            parser.require(2, null, "BorderResourceMarkup");

            String sBorderStyle = parser.getAttributeValue(null, "border-style");
            String sBorderWidth = parser.getAttributeValue(null, "border-width");
            String sColor = parser.getAttributeValue(null, "color");
            // The line-count attribute supplies the width multiplier, not a separate count.
            String sLineOptionsWidthMultiplier = parser.getAttributeValue(null, "line-count");
            String sLineOptions = parser.getAttributeValue(null, "line-options");
            String sCornerRadius = parser.getAttributeValue(null, "corner-radius");
            // The value 3 is END_TAG, so the element must have no child elements. A child makes
            // checkState throw IllegalStateException, which is not wrapped in XmlReadException.
            Preconditions.checkState(parser.nextTag() == 3);
            XmlUtility.skipToNextSiblingStartTag(parser);

            // Malformed numbers or unknown enum names throw NumberFormatException or
            // IllegalArgumentException. Only XML pull errors are wrapped below.
            return new BorderResourceMarkup(
                    sBorderStyle != null
                        ? BorderStyle.valueOf(sBorderStyle)
                        : BorderStyle.None,
                    sBorderWidth != null
                        ? Float.parseFloat(sBorderWidth)
                        : 0.0f,
                    sColor != null
                        ? Integer.parseInt(sColor)
                        : 0,
                    sLineOptions != null
                        ? parseLineOptions(sLineOptions)
                        : 0,
                    sLineOptionsWidthMultiplier != null
                        ? Integer.parseInt(sLineOptionsWidthMultiplier)
                        : 0,
                    sCornerRadius != null
                        ? Double.parseDouble(sCornerRadius)
                        : 0.0);
        } catch (XmlPullParserException | IOException e) {
            throw new XmlReadException(e);
        }
    }

    private static int parseLineOptions(String sFlags) {
        if (Strings.isNullOrEmpty(sFlags)) {
            return 0;
        }

        int options = 0;

        // The list is split on a comma followed by at least one whitespace character. For example,
        // "Left, Bottom" gives 1|8 = 9, while "Left,Bottom" stays a single token and valueOf
        // throws.
        for (String o : sFlags.split(",\\s+")) {
            // "All" and "Strike" are accepted as aliases for Box (15) and Strikethrough.
            if (o.equals("All")) {
                o = "Box";
            } else if (o.equals("Strike")) {
                o = "Strikethrough";
            }

            LineOptions lineOptions = LineOptions.valueOf(o);

            options |= lineOptions.getValue();
        }

        return options;
    }
}
