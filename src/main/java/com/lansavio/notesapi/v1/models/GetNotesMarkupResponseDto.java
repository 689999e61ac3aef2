/*
 * Response holder for one page of note markup: lists of markups and notes, plus a more flag and a
 * next string. The Builder collects the four values through void setters, and build passes them to
 * the constructor unchanged, so lists are shared by reference and unset values stay null.
 */
package com.lansavio.notesapi.v1.models;

import java.util.List;

/** Response format */
public class GetNotesMarkupResponseDto {
    private List<NotesMarkupDto> markups;
    private List<NoteDto> notes;
    /**
     * Boxed Boolean, so a response built without setMore returns null here rather than false;
     * check for null before using it in a condition.
     */
    private Boolean more;
    private String next;

    public GetNotesMarkupResponseDto(List<NotesMarkupDto> markups, List<NoteDto> notes, Boolean more, String next) {
        this.markups = markups;
        this.notes = notes;
        this.more = more;
        this.next = next;
    }

    public List<NotesMarkupDto> getMarkups() {
        return markups;
    }


    public List<NoteDto> getNotes() {
        return notes;
    }


    public Boolean getMore() {
        return more;
    }


    public String getNext() {
        return next;
    }



    /** Response format */
    public static class Builder {


        public List<NotesMarkupDto> getMarkups() {
            return markups;
        }
        public void setMarkups(List<NotesMarkupDto> markups) {
            this.markups = markups;
        }

        public List<NoteDto> getNotes() {
            return notes;
        }
        public void setNotes(List<NoteDto> notes) {
            this.notes = notes;
        }

        public Boolean getMore() {
            return more;
        }
        public void setMore(Boolean more) {
            this.more = more;
        }

        public String getNext() {
            return next;
        }
        public void setNext(String next) {
            this.next = next;
        }


        private List<NotesMarkupDto> markups = null;
        private List<NoteDto> notes = null;
        private Boolean more = null;
        private String next = null;

        /**
         * Each call makes a fresh DTO from the builder's current four values.
         */
        public GetNotesMarkupResponseDto build() {
            return new GetNotesMarkupResponseDto(getMarkups(), getNotes(), getMore(), getNext());
        }
    }

}
