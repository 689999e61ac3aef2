/*
 * Requests notes by a list of id strings, along with a list of NoteField values and a
 * NoteAnchorSettingsDto. A Builder collects the three values through void setters, and build
 * passes them to the constructor in the order ids, noteFields, anchorSettings.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import java.util.List;

public class GetNotesRequestDto {
    public static class Builder {
        private List<String> m_ids;
        private List<NoteField> m_noteFields;
        private NoteAnchorSettingsDto m_anchorSettings;

        public GetNotesRequestDto build() {
            return new com.solvolio.data.xamarin.notesapi.v1.models.GetNotesRequestDto(getIds(), getNoteFields(), getAnchorSettings());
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

        public void setAnchorSettings(NoteAnchorSettingsDto anchorSettings) {
            m_anchorSettings = anchorSettings ;
        }

        public void setIds(List<String> ids) {
            m_ids = ids ;
        }

        public void setNoteFields(List<NoteField> noteFields) {
            m_noteFields = noteFields ;
        }
    }

    /**
     * Keeps the caller's list objects rather than copies, so an empty or null ids list is stored
     * as is and reaches getIds unchanged.
     */
    public GetNotesRequestDto(List<String> ids, List<NoteField> noteFields, NoteAnchorSettingsDto anchorSettings) {
        m_ids = ids ;
        m_noteFields = noteFields ;
        m_anchorSettings = anchorSettings ;
    }

    private List<String> m_ids;
    private List<NoteField> m_noteFields;
    private NoteAnchorSettingsDto m_anchorSettings;

    public NoteAnchorSettingsDto getAnchorSettings() {
        return m_anchorSettings;
    }

    public List<String> getIds() {
        return m_ids;
    }

    public List<NoteField> getNoteFields() {
        return m_noteFields;
    }
}
