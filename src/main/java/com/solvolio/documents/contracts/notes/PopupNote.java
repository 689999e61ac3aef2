/*
 * Holds a note id and its rich-text content as passed to the constructor and returns them
 * unchanged through the IPopupNote getters; neither value is checked for null.
 */
package com.solvolio.documents.contracts.notes;

import com.solvolio.commonlogos.documents.IPopupNote;

/**
 * Implements the IPopupNote interface.
 */
public class PopupNote implements IPopupNote
{
    private String m_noteId;
    private String m_richTextContent;

    public PopupNote(String noteId, String richTextContent)
    {
        m_noteId = noteId;
        m_richTextContent = richTextContent;
    }

    @Override
    public String getNoteId()
    {
        return m_noteId;
    }

    @Override
    public String getRichTextContent()
    {
        return m_richTextContent;
    }
}
