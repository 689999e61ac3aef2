/*
 * Pairs a NoteStyleDto with a note count, built either directly or through Builder.
 */
package com.lansavio.notesapi.v1.models;

public class NoteStyleStatusDto {
    private NoteStyleDto m_style;
    /**
     * Boxed Integer, so it can be null; unboxing it into an int when it is null throws
     * NullPointerException.
     */
    private Integer m_noteCount;

    public NoteStyleStatusDto(NoteStyleDto style, Integer noteCount) {
        m_style = style;
        m_noteCount = noteCount;
    }

    public NoteStyleDto getStyle() {
        return m_style;
    }

    public Integer getNoteCount() {
        return m_noteCount;
    }

    /**
     * Both fields default to null, so build() without setNoteCount yields a null count rather than
     * zero.
     */
    public static class Builder {

        private NoteStyleDto m_style = null;
        private Integer m_noteCount = null;

        public NoteStyleDto getStyle() {
            return m_style;
        }
        public void setStyle(NoteStyleDto style) {
            m_style = style;
        }

        public Integer getNoteCount() {
            return m_noteCount;
        }
        public void setNoteCount(Integer noteCount) {
            m_noteCount = noteCount;
        }

        public NoteStyleStatusDto build() {
            return new NoteStyleStatusDto(getStyle(), getNoteCount());
        }
    }
}
