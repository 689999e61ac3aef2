/*
 * Holds a before and after pair of NoteStyleDto values; the outer object has no setters, so it is
 * filled once through its constructor or through Builder.
 */
package com.lansavio.notesapi.v1.models;

public class NoteStyleChangeDto {
    private NoteStyleDto m_old;
    private NoteStyleDto m_new;

    public NoteStyleChangeDto(NoteStyleDto _old, NoteStyleDto _new) {
        m_old = _old;
        m_new = _new;
    }

    public NoteStyleDto getOld() {
        return m_old;
    }

    public NoteStyleDto getNew() {
        return m_new;
    }

    /**
     * Either side may be left unset, and build() then passes null for it; the builder keeps its
     * state, so calling build() again yields another object with the same values.
     */
    public static class Builder {

        private NoteStyleDto m_old = null;
        private NoteStyleDto m_new = null;

        public NoteStyleDto getOld() {
            return m_old;
        }
        public void setOld(NoteStyleDto old) {
            m_old = old;
        }

        public NoteStyleDto getNew() {
            return m_new;
        }
        public void setNew(NoteStyleDto _new) {
            m_new = _new;
        }

        public NoteStyleChangeDto build() {
            return new NoteStyleChangeDto(getOld(), getNew());
        }
    }
}
