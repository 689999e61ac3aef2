package com.solvolio.richtext;

import android.net.Uri;

import com.solvolio.core.utility.xml.XmlWriteException;
import com.solvolio.utility.UsedByNative;

/**
 * A RichTextLink with a URI, used to present a link to an external resource.
 *
 */
@UsedByNative
public class RichTextUriLink extends RichTextLink implements Cloneable {
    //region Properties

    /**
     * A URI where the link content can be located.
     */
    Uri m_uri;

    /**
     * Gets the URI that this node references if any.
     */
    public Uri getUri() {
        return m_uri;
    }

    /**
     * Returns a string representation of the absolute URI referenced, or null.
     */
    public String getAbsoluteUriString() {
        // Returns null when no URI is set.
        return  m_uri == null ? null : m_uri.toString();
    }

    /**
     * Sets the URI for this node.
     */
    public void setUri(Uri value) {
        m_uri = value;
    }

    //endregion

    //region Object library constructor

    public RichTextUriLink() {
    }

    //endregion

    //region Object library method

    @Override
    public RichTextUriLink clone() {
        // Delegates to cloneCore, so the clone has the runtime type chosen by cloneCore.
        return cloneCore();
    }

    //endregion

    //region Object library method

    @Override
    public void inheritFrom(RichTextElement element) {
        // The URI is inherited only from another URI link. The base step then runs for any element
        // type.
        RichTextUriLink record = element instanceof RichTextUriLink ? (RichTextUriLink) element : null;
        if (record != null) {
            inheritUriLinkProperties(record, this);
        }
        super.inheritFrom(element);
    }

    //endregion

    //region Internal method

    protected RichTextUriLink(RichTextUriLink record) {
        super(record);

        // The new object's URI starts null, so the record's URI instance is always shared into the
        // copy.
        inheritUriLinkProperties(record, this);
    }

    //endregion

    //region Implementation

    @Override
    protected RichTextUriLink cloneCore() {
        return new RichTextUriLink(this);
    }

    //endregion

    //region Internal methods

    @Override
    protected String xmlName() {
        return "UriLink";
    }

    @Override
    protected void writeXmlAttributes(RichTextAttributeWriter writer, RichTextSerializer serializer) throws XmlWriteException {
        super.writeXmlAttributes(writer, serializer);

        // The attribute is omitted when there is no URI, so reading it back leaves the URI null.
        if (m_uri != null) {
            writer.writeAttribute(RichTextAttributeName.Uri, m_uri.toString());
        }
    }

    @Override
    protected void readXmlAttributes(
            RichTextAttributeReader reader, RichTextSerializer serializer, RichTextSerializationCache cache) {
        super.readXmlAttributes(reader, serializer, cache);
        String uriString = reader.getAttribute(RichTextAttributeName.Uri);
        // A missing or empty attribute keeps the current URI instead of clearing it.
        if (uriString != null && !uriString.isEmpty()) {
            m_uri = Uri.parse(uriString);
        }
    }

    //endregion

    //region Helpers

    private static void inheritUriLinkProperties(RichTextUriLink from, RichTextUriLink to) {
        // Fills the URI only when unset, so a URI already on the target wins.
        if (to.m_uri == null)
            to.m_uri = from.m_uri;
    }

    //endregion
}
