/*
 * Holds one text value, set once through the constructor or Builder; NoteTagDto carries it as its
 * plain part.
 */
package com.lansavio.notesapi.v1.models;

public class NoteTagPlainDto {
    private String m_text;

    public NoteTagPlainDto(String text) {
        m_text = text;
    }

    public String getText() {
        return m_text;
    }

    public static class Builder {

        private String m_text = null;

        public String getText() {
            return m_text;
        }
        public void setText(String text) {
            m_text = text;
        }

        /**
         * If setText is never called, this gives a tag whose text is null.
         */
        public NoteTagPlainDto build() {
            return new NoteTagPlainDto(getText());
        }
    }
}
