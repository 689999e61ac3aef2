/*
 * Carries a notes-markup reply: a list of markups, a list of notes, a more flag and a next string.
 * It is filled either through the four-argument constructor or by setting a Builder and calling
 * build, which forwards the current values in the order markups, notes, more, next.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import java.util.List;

public class GetNotesMarkupResponseDto {
    public static class Builder {
        private List<NotesMarkupDto> m_markups;
        private List<NoteDto> m_notes;
        private Boolean m_more;
        private String m_next;

        /**
         * Nothing is validated here. The more flag is a boxed Boolean, so an untouched Builder
         * produces null, and code that unboxes getMore into a boolean would then throw a
         * NullPointerException.
         */
        public GetNotesMarkupResponseDto build() {
            return new com.solvolio.data.xamarin.notesapi.v1.models.GetNotesMarkupResponseDto(getMarkups(), getNotes(), getMore(), getNext());
        }

        public List<NotesMarkupDto> getMarkups() {
            return m_markups;
        }

        public Boolean getMore() {
            return m_more;
        }

        public String getNext() {
            return m_next;
        }

        public List<NoteDto> getNotes() {
            return m_notes;
        }

        public void setMarkups(List<NotesMarkupDto> markups) {
            m_markups = markups ;
        }

        public void setMore(Boolean more) {
            m_more = more ;
        }

        public void setNext(String next) {
            m_next = next ;
        }

        public void setNotes(List<NoteDto> notes) {
            m_notes = notes ;
        }
    }

    public GetNotesMarkupResponseDto(List<NotesMarkupDto> markups, List<NoteDto> notes, Boolean more, String next) {
        m_markups = markups ;
        m_notes = notes ;
        m_more = more ;
        m_next = next ;
    }

    private List<NotesMarkupDto> m_markups;
    private List<NoteDto> m_notes;
    private Boolean m_more;
    private String m_next;

    public List<NotesMarkupDto> getMarkups() {
        return m_markups;
    }

    public Boolean getMore() {
        return m_more;
    }

    public String getNext() {
        return m_next;
    }

    public List<NoteDto> getNotes() {
        return m_notes;
    }
}
