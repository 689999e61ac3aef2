/*
 * Carries one aggregated note position: a note count, a start reference, an optional resource
 * offset and whether the current account has a note there. Values are set and read back unchanged,
 * with no checks.
 */
package com.solvolio.digitallibrary.web;

public final class NotesAggregatePositionDto {
    private int m_count;
    private NotesReferenceDto m_startReference;
    /**
     * Boxed, so it stays null when no offset is set, whereas the primitive count defaults to zero.
     */
    private Integer m_resourceOffset;
    private boolean m_currentAccountHasNote;

    public int getCount() {
        return m_count;
    }

    public void setCount(int count) {
        m_count = count;
    }

    public NotesReferenceDto getStartReference() {
        return m_startReference;
    }

    public void setStartReference(NotesReferenceDto startReference) {
        m_startReference = startReference;
    }

    public Integer getResourceOffset() {
        return m_resourceOffset;
    }

    public void setResourceOffset(Integer resourceOffset) {
        m_resourceOffset = resourceOffset;
    }

    public boolean getCurrentAccountHasNote() {
        return m_currentAccountHasNote;
    }

    public void setCurrentAccountHasNote(boolean currentAccountHasNote) {
        m_currentAccountHasNote = currentAccountHasNote;
    }
}
