/*
 * Holds the reference part of a note anchor as a single raw string, supplied through the
 * constructor or through a Builder's setRaw and build.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NoteAnchorReferenceDto {
    public static class Builder {
        private String m_raw;

        public NoteAnchorReferenceDto build() {
            return new com.solvolio.data.xamarin.notesapi.v1.models.NoteAnchorReferenceDto(getRaw());
        }

        public String getRaw() {
            return m_raw;
        }

        public void setRaw(String raw) {
            m_raw = raw ;
        }
    }

    /**
     * The string is kept exactly as passed, including null.
     */
    public NoteAnchorReferenceDto(String raw) {
        m_raw = raw ;
    }

    private String m_raw;

    public String getRaw() {
        return m_raw;
    }
}
