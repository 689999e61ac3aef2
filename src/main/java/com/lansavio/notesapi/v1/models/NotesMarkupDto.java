/*
 * Describes one piece of markup tied to a note: an offset and a length, the note's id, and a
 * NotesMarkupOverflow value. NotesMarkupRangeDto has the same offset and length pair without the
 * note link.
 */
package com.lansavio.notesapi.v1.models;

public class NotesMarkupDto {
    /**
     * Boxed Integers, so an unset offset or length is null rather than zero; values are stored as
     * given, so negative or null numbers pass through unchanged.
     */
    private Integer m_offset;
    private Integer m_length;
    private String m_noteId;
    private NotesMarkupOverflow m_overflow;

    public NotesMarkupDto(Integer offset, Integer length, String noteId, NotesMarkupOverflow overflow) {
        m_offset = offset;
        m_length = length;
        m_noteId = noteId;
        m_overflow = overflow;
    }

    public Integer getOffset() {
        return m_offset;
    }

    public Integer getLength() {
        return m_length;
    }

    public String getNoteId() {
        return m_noteId;
    }

    public NotesMarkupOverflow getOverflow() {
        return m_overflow;
    }

    /**
     * Every field starts as null, so a build() that skips setOverflow gives a null overflow rather
     * than NONE.
     */
    public static class Builder {

        private Integer m_offset = null;
        private Integer m_length = null;
        private String m_noteId = null;
        private NotesMarkupOverflow m_overflow = null;

        public Integer getOffset() {
            return m_offset;
        }
        public void setOffset(Integer offset) {
            m_offset = offset;
        }

        public Integer getLength() {
            return m_length;
        }
        public void setLength(Integer length) {
            m_length = length;
        }

        public String getNoteId() {
            return m_noteId;
        }
        public void setNoteId(String noteId) {
            m_noteId = noteId;
        }

        public NotesMarkupOverflow getOverflow() {
            return m_overflow;
        }
        public void setOverflow(NotesMarkupOverflow overflow) {
            m_overflow = overflow;
        }

        public NotesMarkupDto build() {
            return new NotesMarkupDto(getOffset(), getLength(), getNoteId(), getOverflow());
        }
    }
}
