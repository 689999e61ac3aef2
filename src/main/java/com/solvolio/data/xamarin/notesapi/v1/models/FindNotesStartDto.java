/*
 * Pairs two strings, a note key and a note id, set once through the constructor or through the
 * nested Builder. Nothing in this class changes them afterwards, and either or both may be null.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class FindNotesStartDto {
    private String m_noteKey;
    private String m_noteId;

    /**
     * Both parameters are String, so new FindNotesStartDto(id, key) compiles and silently swaps
     * them; build() passes the key first to match.
     */
    public FindNotesStartDto(String noteKey, String noteId) {
        m_noteKey = noteKey;
        m_noteId = noteId;
    }

    public String getNoteId() {
        return m_noteId;
    }

    public String getNoteKey() {
        return m_noteKey;
    }

    public static class Builder {
        private String m_noteKey;
        private String m_noteId;

        public Builder() {
            m_noteKey = null;
            m_noteId = null;
        }

        public FindNotesStartDto build() {
            return new FindNotesStartDto(getNoteKey(), getNoteId());
        }

        public String getNoteId() {
            return m_noteId;
        }

        public String getNoteKey() {
            return m_noteKey;
        }

        public void setNoteId(String noteId) {
            m_noteId = noteId;
        }

        public void setNoteKey(String noteKey) {
            m_noteKey = noteKey;
        }
    }
}
