/*
 * Represents an inline media item identified by a media path, a media kind and a resource id. All
 * three are plain strings that round-trip as the MediaPath, MediaKind and ResourceId XML
 * attributes after the base inline attributes. Copying assigns all three fields directly, while
 * inheritFrom fills only those still null from another media element before handing the element to
 * the base class. Visitors are sent to the media overload.
 */
package com.solvolio.richtext;

import com.solvolio.core.utility.xml.XmlWriteException;
import com.solvolio.utility.UsedByNative;

@UsedByNative
public class RichTextResourceMedia extends RichTextInline {
    static final String TAG = RichTextResourceMedia.class.getName();

    public String mediaPath;
    public String mediaKind;
    public String resourceId;

    @Override
    public final boolean accept(IRichTextVisitor visitor) {
        return visitor.visit(this);
    }

    @Override
    public void inheritFrom(RichTextElement other) {
        RichTextResourceMedia otherMedia = other instanceof RichTextResourceMedia
            ? (RichTextResourceMedia)other
            : null;

        if (otherMedia != null) {
            inheritResourceMediaProperties(otherMedia, this);
        }

        super.inheritFrom(other);
    }

    protected RichTextResourceMedia(RichTextResourceMedia other) {
        super(other);
        // Fields are assigned outright here, and the result matches the null-filling helper
        // because a freshly constructed object's own fields start out null.
        this.mediaPath = other.mediaPath;
        this.mediaKind = other.mediaKind;
        this.resourceId = other.resourceId;

    }

    @Override
    protected RichTextElement cloneCore() {
        return new RichTextResourceMedia(this);
    }

    @Override
    protected String xmlName() {
        return "ResourceMedia";
    }

    @Override
    protected void writeXmlAttributes(RichTextAttributeWriter writer, RichTextSerializer serializer)
            throws XmlWriteException {
        super.writeXmlAttributes(writer, serializer);
        writer.writeAttribute(RichTextAttributeName.MediaPath, this.mediaPath);
        writer.writeAttribute(RichTextAttributeName.MediaKind, this.mediaKind);
        writer.writeAttribute(RichTextAttributeName.ResourceId, this.resourceId);
    }

    @Override
    protected void readXmlAttributes(RichTextAttributeReader reader, RichTextSerializer serializer,
            RichTextSerializationCache cache) {
        super.readXmlAttributes(reader, serializer, cache);
        this.mediaPath = reader.getAttribute(RichTextAttributeName.MediaPath);
        this.mediaKind = reader.getAttribute(RichTextAttributeName.MediaKind);
        this.resourceId = reader.getAttribute(RichTextAttributeName.ResourceId);
    }

    public RichTextResourceMedia() {
    }

    /**
     * Example: the child has mediaPath set and resourceId null, and the parent has both; the child
     * keeps its mediaPath and takes the parent's resourceId, while an absent parent value leaves
     * the child field null.
     */
    private static void inheritResourceMediaProperties(RichTextResourceMedia parent, RichTextResourceMedia child) {
        if (child.mediaPath == null)
            child.mediaPath = parent.mediaPath;

        if (child.mediaKind == null)
            child.mediaKind = parent.mediaKind;

        if (child.resourceId == null)
            child.resourceId = parent.resourceId;
    }


    @Override
    public final boolean isStart() {
        return false;
    }
}
