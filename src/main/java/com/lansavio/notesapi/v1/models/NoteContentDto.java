/*
 * Wraps a note's rich-text content string, built directly or through the nested Builder.
 */
package com.lansavio.notesapi.v1.models;

/**
 * The note content.
 **/
public class NoteContentDto {
    private String m_richText;

    public NoteContentDto(String richText) {
        m_richText = richText;
    }

    /**
     * The note rich text content.
     **/
    public String getRichText() {
        return m_richText;
    }

    /**
     * The rich text starts as null and build() passes the value set at that moment, so an unset
     * builder yields content with a null string.
     */
    public static class Builder {
        private String m_richText = null;

        /**
         * The note rich text content.
         **/
        public String getRichText() {
            return m_richText;
        }

        public void setRichText(String richText) {
            m_richText = richText;
        }

        public NoteContentDto build() {
            return new NoteContentDto(getRichText());
        }
    }
}
