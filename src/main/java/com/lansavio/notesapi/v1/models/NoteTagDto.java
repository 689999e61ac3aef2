/*
 * Wraps a tag as a NoteTagPlainDto, which carries its text, plus an extra value of any type;
 * NoteTagsDto holds a list of these.
 */
package com.lansavio.notesapi.v1.models;

public class NoteTagDto {
    private NoteTagPlainDto m_plain;
    /**
     * Typed as Object, so anything may be stored here; callers must check its type before casting
     * it.
     */
    private Object m_extra;

    public NoteTagDto(NoteTagPlainDto plain, Object extra) {
        m_plain = plain;
        m_extra = extra;
    }

    public NoteTagPlainDto getPlain() {
        return m_plain;
    }

    public Object getExtra() {
        return m_extra;
    }

    public static class Builder {

        private NoteTagPlainDto m_plain = null;
        private Object m_extra = null;

        public NoteTagPlainDto getPlain() {
            return m_plain;
        }
        public void setPlain(NoteTagPlainDto plain) {
            m_plain = plain;
        }

        public Object getExtra() {
            return m_extra;
        }
        public void setExtra(Object extra) {
            m_extra = extra;
        }

        public NoteTagDto build() {
            return new NoteTagDto(getPlain(), getExtra());
        }
    }
}
