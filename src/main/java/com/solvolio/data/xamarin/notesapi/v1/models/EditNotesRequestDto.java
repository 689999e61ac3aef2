/*
 * Bundles a list of id strings, a NoteOperationDto, a list of NoteField values and a
 * NoteAnchorSettingsDto into one object. It is made either by the four-argument constructor or by
 * filling the nested Builder through its setters and then calling build(). No value is checked,
 * defaulted or copied on the way, so whatever the caller sets, null included, is what the getters
 * return.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import java.util.List;

public class EditNotesRequestDto {
    private List<String> m_ids;
    private NoteOperationDto m_operation;
    private List<NoteField> m_noteFields;
    private NoteAnchorSettingsDto m_anchorSettings;

    /**
     * Stores the given references as they are, so a list the caller changes later shows that
     * change through getIds() or getNoteFields(). Nothing in this class reassigns a field
     * afterwards.
     */
    public EditNotesRequestDto(List<String> ids, NoteOperationDto operation, List<NoteField> noteFields, NoteAnchorSettingsDto anchorSettings) {
        m_ids = ids;
        m_operation = operation;
        m_noteFields = noteFields;
        m_anchorSettings = anchorSettings;
    }

    public NoteAnchorSettingsDto getAnchorSettings() {
        return m_anchorSettings;
    }

    public List<String> getIds() {
        return m_ids;
    }

    public List<NoteField> getNoteFields() {
        return m_noteFields;
    }

    public NoteOperationDto getOperation() {
        return m_operation;
    }

    /**
     * Setters return void, so calls cannot be chained. A builder can be filled, built, changed and
     * built again; each build() makes a new object that shares the list references the builder
     * holds at that moment.
     */
    public static class Builder {
        private List<String> m_ids;
        private NoteOperationDto m_operation;
        private List<NoteField> m_noteFields;
        private NoteAnchorSettingsDto m_anchorSettings;

        public Builder() {
            m_ids = null;
            m_operation = null;
            m_noteFields = null;
            m_anchorSettings = null;
        }

        public EditNotesRequestDto build() {
            return new EditNotesRequestDto(getIds(), getOperation(), getNoteFields(), getAnchorSettings());
        }

        public NoteAnchorSettingsDto getAnchorSettings() {
            return m_anchorSettings;
        }

        public List<String> getIds() {
            return m_ids;
        }

        public List<NoteField> getNoteFields() {
            return m_noteFields;
        }

        public NoteOperationDto getOperation() {
            return m_operation;
        }

        public void setAnchorSettings(NoteAnchorSettingsDto anchorSettings) {
            m_anchorSettings = anchorSettings;
        }

        public void setIds(List<String> ids) {
            m_ids = ids;
        }

        public void setNoteFields(List<NoteField> noteFields) {
            m_noteFields = noteFields;
        }

        public void setOperation(NoteOperationDto operation) {
            m_operation = operation;
        }
    }
}
