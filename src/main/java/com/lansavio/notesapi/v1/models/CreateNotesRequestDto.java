/*
 * Groups notes, note operations, a note field list and one anchor-settings object into a single
 * request. The Builder's setters may run in any order. build then hands the four current values to
 * the constructor in order, with no checks and no copying. Fields left unset arrive as null, and
 * the lists stay shared with the caller.
 */
package com.lansavio.notesapi.v1.models;

import java.util.List;

public class CreateNotesRequestDto {
  private List<NoteDto> m_notes;
  private List<NoteOperationDto> m_operations;
  private List<NoteField> m_noteFields;
  /**
   * Unlike the other three fields, this is a single object rather than a list, and it is null
   * unless setAnchorSettings was called.
   */
  private NoteAnchorSettingsDto m_anchorSettings;

  public CreateNotesRequestDto(List<NoteDto> notes, List<NoteOperationDto> operations, List<NoteField> noteFields, NoteAnchorSettingsDto anchorSettings) {
    m_notes = notes;
    m_operations = operations;
    m_noteFields = noteFields;
    m_anchorSettings = anchorSettings;
  }

  public List<NoteDto> getNotes() {
    return m_notes;
  }

  public List<NoteOperationDto> getOperations() {
    return m_operations;
  }

  public List<NoteField> getNoteFields() {
    return m_noteFields;
  }

  public NoteAnchorSettingsDto getAnchorSettings() {
    return m_anchorSettings;
  }

  public static class Builder {
    private List<NoteDto> m_notes = null;
    private List<NoteOperationDto> m_operations = null;
    private List<NoteField> m_noteFields = null;
    private NoteAnchorSettingsDto m_anchorSettings = null;

    public List<NoteDto> getNotes() {
      return m_notes;
    }

    public void setNotes(List<NoteDto> notes) {
      m_notes = notes;
    }

    public List<NoteOperationDto> getOperations() {
      return m_operations;
    }

    public void setOperations(List<NoteOperationDto> operations) {
      m_operations = operations;
    }

    public List<NoteField> getNoteFields() {
      return m_noteFields;
    }

    public void setNoteFields(List<NoteField> noteFields) {
      m_noteFields = noteFields;
    }

    public NoteAnchorSettingsDto getAnchorSettings() {
      return m_anchorSettings;
    }

    public void setAnchorSettings(NoteAnchorSettingsDto anchorSettings) {
      m_anchorSettings = anchorSettings;
    }

    /**
     * Repeated calls return separate DTOs that hold the same list and anchor-settings objects, so
     * changing one of them afterwards affects every DTO built from it.
     */
    public CreateNotesRequestDto build() {
      return new CreateNotesRequestDto(getNotes(), getOperations(), getNoteFields(), getAnchorSettings());
    }
  }
}
