package com.solvolio.richtext;

import android.net.Uri;
import android.util.Log;

import com.solvolio.core.utility.xml.XmlWriteException;

/**
 * A RichTextInlineObject which references an external media resource via a Uri.
 *
 */
public class RichTextUriMedia extends RichTextInlineObject {
    //region Fields

    Uri m_uri;
    Double m_width;
    Double m_height;

    //endregion

    //region Properties

    /**
     * Gets the URI that this node references if any.
     */
    public Uri getUri() {
        return m_uri;
    }

    /**
     * Sets the URI for this node.  A URI that is not a valid RichText URI is ignored.
     */
    public void setUri(Uri value) {
        // A non-null URI that fails the check is logged and ignored, and the previous URI is kept.
        // Null is accepted and clears the URI.
        if (value != null && !RichTextUtility.isValidRichTextUri(value)) {
            Log.w("RichTextUriMedia", "Uri is not valid: " + value);
            return;
        }
        m_uri = value;
    }

    /**
     * Gets the 'width' of the image.
     */
    public Double getWidth() { return m_width; }

    /**
     * Sets the 'width' of the image.
    */
    public void setWidth(Double value) { m_width = value; }

    /**
     * Gets the 'height' of the image.
     */
    public Double getHeight() { return m_height; }

    /**
     * Sets the 'height' of the image.
    */
    public void setHeight(Double value) { m_height = value; }

    //endregion

    //region Object library constructors

    public RichTextUriMedia () {
    }

    //endregion

    //region Object library method

    @Override
    public RichTextUriMedia clone() {
        return cloneCore();
    }

    //endregion

    //region Object library method


    @Override
    public void inheritFrom(RichTextElement element) {
        // Only another URI media element supplies a URI and size. The base inheritance still runs
        // for any element.
        if (element instanceof RichTextUriMedia) {
            inheritUriMediaProperties((RichTextUriMedia) element, this);
        }

        super.inheritFrom(element);
    }

    //endregion

    //region Internal methods

    protected RichTextUriMedia(RichTextUriMedia record) {
        super (record);
        // All three fields start null here, so the record's values are always copied.
        inheritUriMediaProperties(record, this);
    }

    @Override
    protected RichTextUriMedia cloneCore() {
        return new RichTextUriMedia(this);
    }

    @Override
    protected String xmlName() {
        return "UriMedia";
    }

    @Override
    protected void writeXmlAttributes(RichTextAttributeWriter writer, RichTextSerializer serializer) throws XmlWriteException {
        super.writeXmlAttributes(writer, serializer);

        // Each attribute is written only when it is set, so unset values stay null after a round
        // trip.
        if (m_uri != null) {
            writer.writeAttribute(RichTextAttributeName.Uri, m_uri.toString());
        }

        if (m_width != null) {
            writer.writeAttribute(RichTextAttributeName.Width, RichTextSerializer.toString(m_width));
        }

        if (m_height != null) {
            writer.writeAttribute(RichTextAttributeName.Height, RichTextSerializer.toString(m_height));
        }
    }

    @Override
    protected void readXmlAttributes(RichTextAttributeReader reader, RichTextSerializer serializer, RichTextSerializationCache cache) {
        super.readXmlAttributes(reader, serializer, cache);

        String uriAttribute = reader.getAttribute(RichTextAttributeName.Uri);
        // Parsed directly, without the validity check that setUri applies. A missing or empty
        // attribute keeps the current URI.
        if (uriAttribute != null && !uriAttribute.isEmpty()) {
            m_uri = Uri.parse(uriAttribute);
        }

        // Unlike the URI, width and height are always reassigned from the conversion result.
        m_width = RichTextSerializer.toDouble(reader.getAttribute(RichTextAttributeName.Width));
        m_height = RichTextSerializer.toDouble(reader.getAttribute(RichTextAttributeName.Height));
    }

    //endregion

    //region Helpers

    private static void inheritUriMediaProperties(RichTextUriMedia from, RichTextUriMedia to) {
        // Each field is filled only when unset on the target, so the target's own values take
        // precedence.
        if (to.m_uri == null)
            to.m_uri = from.m_uri;

        if (to.m_width == null)
            to.m_width = from.m_width;

        if (to.m_height == null)
            to.m_height = from.m_height;
    }

    //endregion
}
