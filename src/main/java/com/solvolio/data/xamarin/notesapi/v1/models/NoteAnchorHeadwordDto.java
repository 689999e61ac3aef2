/*
 * Holds the headword part of a note anchor as two strings, text and language, set through the
 * two-argument constructor or through a Builder.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NoteAnchorHeadwordDto {
    public static class Builder {
        private String m_text;
        private String m_language;

        public NoteAnchorHeadwordDto build() {
            return new com.solvolio.data.xamarin.notesapi.v1.models.NoteAnchorHeadwordDto(getText(), getLanguage());
        }

        public String getLanguage() {
            return m_language;
        }

        public String getText() {
            return m_text;
        }

        public void setLanguage(String language) {
            m_language = language ;
        }

        public void setText(String text) {
            m_text = text ;
        }
    }

    /**
     * Both arguments are String, so their order matters: text comes first and language second, as
     * build also passes them. Swapped values would compile and be stored unnoticed.
     */
    public NoteAnchorHeadwordDto(String text, String language) {
        m_text = text ;
        m_language = language ;
    }

    private String m_text;
    private String m_language;

    public String getLanguage() {
        return m_language;
    }

    public String getText() {
        return m_text;
    }
}
