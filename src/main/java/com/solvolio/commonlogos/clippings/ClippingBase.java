/*
 * Declares the abstract contract for a clipping. It has identifying fields (id, resource id, start
 * and end positions, creation date), rich-text content, notes and title that are read and saved as
 * serialized strings, and a tag list that can be read and replaced.
 */
package com.solvolio.commonlogos.clippings;

import java.util.List;

public abstract class ClippingBase
{
    // Common fields
    public abstract long getClippingId();

    public abstract String getResourceId();

    public abstract String getStartPosition();

    public abstract String getEndPosition();

    public abstract String getCreatedAtDate();

    // Rich-text fields
    public abstract String serializeRichTextContent();

    public abstract String serializeRichTextNotes();

    public abstract String serializeRichTextTitle();

    public abstract void saveSerializedRichTextContent(String serializedText);

    public abstract void saveSerializedRichTextNotes(String serializedText);

    public abstract void saveSerializedRichTextTitle(String serializedText);

    // Tag fields
    public abstract void setTags(List<String> tags);

    public abstract List<String> getTags();
}
