/*
 * Request holder naming notes by id, together with the note fields to return and anchor settings.
 * It is built through its Builder, whose build call forwards the three current values to the
 * constructor; lists are stored as given, not copied.
 */
package com.lansavio.notesapi.v1.models;

import java.util.List;

/** Request format */
public class GetNotesRequestDto {
    private List<String> ids;
    private List<NoteField> noteFields;
    private NoteAnchorSettingsDto anchorSettings;

    /**
     * No argument is checked, so null ids or an empty list pass through as they are to whatever
     * consumes the request.
     */
    public GetNotesRequestDto(List<String> ids, List<NoteField> noteFields, NoteAnchorSettingsDto anchorSettings) {
        this.ids = ids;
        this.noteFields = noteFields;
        this.anchorSettings = anchorSettings;
    }

    public List<String> getIds() {
        return ids;
    }


    public List<NoteField> getNoteFields() {
        return noteFields;
    }


    public NoteAnchorSettingsDto getAnchorSettings() {
        return anchorSettings;
    }



    /** Request format */
    public static class Builder {
        public List<String> getIds() {
            return ids;
        }
        public void setIds(List<String> ids) {
            this.ids = ids;
        }

        public List<NoteField> getNoteFields() {
            return noteFields;
        }
        public void setNoteFields(List<NoteField> noteFields) {
            this.noteFields = noteFields;
        }

        public NoteAnchorSettingsDto getAnchorSettings() {
            return anchorSettings;
        }
        public void setAnchorSettings(NoteAnchorSettingsDto anchorSettings) {
            this.anchorSettings = anchorSettings;
        }


        private List<String> ids = null;
        private List<NoteField> noteFields = null;
        private NoteAnchorSettingsDto anchorSettings = null;

        /**
         * Values never set on the builder reach the DTO as null; build can be called repeatedly,
         * each time yielding a new object.
         */
        public GetNotesRequestDto build() {
            return new GetNotesRequestDto(getIds(), getNoteFields(), getAnchorSettings());
        }
    }

}
