/*
 * Creates a native image markup from inline image bytes or from an asset path with a tint color.
 * Both public constructors pass to the private one. The private one rewrites the asset path with
 * toAssetUrl and splits the nullable color into a set flag and a value. create reads the element's
 * attributes and an optional base64 image-data child, then builds the markup with a default for
 * each missing attribute.
 */
package com.solvolio.digitallibrary.visualmarkup;

import com.google.common.base.Preconditions;
import com.solvolio.core.utility.KeepForProguard;
import com.solvolio.core.utility.xml.XmlReadException;
import com.solvolio.core.utility.xml.XmlUtility;
import android.util.Base64;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@KeepForProguard
public class ImageResourceMarkup extends ResourceMarkup {
    public ImageResourceMarkup(byte[] imageData, double opacity, ImagePosition position) {
        // Inline-image form: no offset, no asset path and no color.
        this(imageData, opacity, position, ImageOffset.None, null, null);
    }

    public ImageResourceMarkup(double opacity, ImageOffset imageOffset, ImagePosition position, String assetUrl, int color) {
        // Asset form: no inline bytes, and the color is always set.
        this(null, opacity, position, imageOffset, assetUrl, color);
    }

    private ImageResourceMarkup(byte[] imageData, double opacity, ImagePosition position, ImageOffset imageOffset, String assetUrl, Integer color) {
        m_nativeMarkup = NativeResourceMarkupUtility.createImageMarkup(imageData, opacity, position, imageOffset, toAssetUrl(assetUrl), color != null, color != null ? color : 0);
    }

    /**
     * A null path stays null, so markup built from inline bytes passes no asset URL.
     */
    private String toAssetUrl(String assetUrl) {
        if (assetUrl == null) {
            return null;
        }
        return "android_asset:" + assetUrl.replaceFirst("(^(pack:\\/\\/application:,,,|appbundle:\\/\\/))?", "").replaceFirst("^\\/?Images", "images");
    }

    protected static ImageResourceMarkup create(XmlPullParser parser) throws XmlReadException {
        try {
            parser.require(2, null, "ImageResourceMarkup");

            String sImageOffset = parser.getAttributeValue(null, "image-offset");
            String sImagePosition = parser.getAttributeValue(null, "image-position");
            String sImageOpacity = parser.getAttributeValue(null, "image-opacity");
            String sImageUri = parser.getAttributeValue(null, "image-uri");
            String sImageColor = parser.getAttributeValue(null, "image-color");

            byte[] imageData = null;

            // nextTag returns START_TAG (2) only when a child is present, and image-data is the
            // only child allowed.
            if (parser.nextTag() == 2) {
                Preconditions.checkState("image-data".equals(parser.getName()));

                // nextText leaves the parser on image-data's end tag. Flag 0 is Base64.DEFAULT.
                imageData = Base64.decode(parser.nextText(), 0);

                Preconditions.checkState(parser.getEventType() == 3);
                // The outer element's end tag must follow directly, so at most one image-data
                // child is accepted.
                Preconditions.checkState(parser.nextTag() == 3);
            }

            XmlUtility.skipToNextSiblingStartTag(parser);

            // Opacity defaults to 1.0 when absent. A missing image-color gives null, so the color
            // flag is false.
            return new ImageResourceMarkup(
                    imageData,
                    sImageOpacity != null
                            ? Double.parseDouble(sImageOpacity)
                            : 1.0,
                    sImagePosition != null
                            ? ImagePosition.valueOf(sImagePosition)
                            : ImagePosition.None,
                    sImageOffset != null
                            ? ImageOffset.valueOf(sImageOffset)
                            : ImageOffset.None,
                    sImageUri,
                    sImageColor != null
                            ? Integer.parseInt(sImageColor)
                            : null);
        } catch (XmlPullParserException | IOException e) {
            throw new XmlReadException(e);
        }
    }
}
