/*
 * Holds an offset and a length, set once through the constructor or Builder; NotesMarkupDto
 * carries the same pair along with a note id and an overflow.
 */
package com.lansavio.notesapi.v1.models;

public class NotesMarkupRangeDto {
    private Integer m_offset;
    private Integer m_length;

    public NotesMarkupRangeDto(Integer offset, Integer length) {
        m_offset = offset;
        m_length = length;
    }

    public Integer getOffset() {
        return m_offset;
    }

    public Integer getLength() {
        return m_length;
    }

    /**
     * Both values default to null, so a builder given only an offset produces a range whose length
     * is null.
     */
    public static class Builder {

        private Integer m_offset = null;
        private Integer m_length = null;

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

        public NotesMarkupRangeDto build() {
            return new NotesMarkupRangeDto(getOffset(), getLength());
        }
    }
}
