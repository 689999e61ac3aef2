package com.solvolio.commonlogos.documents;

/**
 * A note shown in a popup over the resource text it is anchored to.
 */
public interface IPopupNote {
    String getNoteId();

    /**
     * The note's content as rich text.
     */
    String getRichTextContent();
}
