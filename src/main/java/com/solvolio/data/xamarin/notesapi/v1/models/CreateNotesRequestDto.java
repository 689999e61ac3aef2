/*
 * Bundles the inputs for creating notes: note DTOs, operation DTOs, a NoteField list and one
 * NoteAnchorSettingsDto. A caller sets values on the Builder, then build() reads them back through
 * its getters. It passes them to the constructor in the order notes, operations, note fields,
 * anchor settings. The DTO has getters only.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class CreateNotesRequestDto {
  private java.util.List<NoteDto> m_notes;
  private java.util.List<NoteOperationDto> m_operations;
  private java.util.List<NoteField> m_noteFields;
  /**
   * A single object rather than a list, so one set of anchor settings goes with the whole request.
   */
  private NoteAnchorSettingsDto m_anchorSettings;

  public CreateNotesRequestDto(
      java.util.List<NoteDto> notes,
      java.util.List<NoteOperationDto> operations,
      java.util.List<NoteField> noteFields,
      NoteAnchorSettingsDto anchorSettings) {
    m_notes = notes;
    m_operations = operations;
    m_noteFields = noteFields;
    m_anchorSettings = anchorSettings;
  }

  public NoteAnchorSettingsDto getAnchorSettings() {
    return m_anchorSettings;
  }

  public java.util.List<NoteField> getNoteFields() {
    return m_noteFields;
  }

  public java.util.List<NoteDto> getNotes() {
    return m_notes;
  }

  public java.util.List<NoteOperationDto> getOperations() {
    return m_operations;
  }

  public static class Builder {
    private java.util.List<NoteDto> m_notes = null;
    private java.util.List<NoteOperationDto> m_operations = null;
    private java.util.List<NoteField> m_noteFields = null;
    private NoteAnchorSettingsDto m_anchorSettings = null;

    /**
     * Unset values pass through as null. Calling build() twice yields two DTOs that share the same
     * list and settings references.
     */
    public CreateNotesRequestDto build() {
      return new CreateNotesRequestDto(
          getNotes(), getOperations(), getNoteFields(), getAnchorSettings());
    }

    public NoteAnchorSettingsDto getAnchorSettings() {
      return m_anchorSettings;
    }

    public java.util.List<NoteField> getNoteFields() {
      return m_noteFields;
    }

    public java.util.List<NoteDto> getNotes() {
      return m_notes;
    }

    public java.util.List<NoteOperationDto> getOperations() {
      return m_operations;
    }

    public void setAnchorSettings(NoteAnchorSettingsDto anchorSettings) {
      m_anchorSettings = anchorSettings;
    }

    public void setNoteFields(java.util.List<NoteField> noteFields) {
      m_noteFields = noteFields;
    }

    public void setNotes(java.util.List<NoteDto> notes) {
      m_notes = notes;
    }

    public void setOperations(java.util.List<NoteOperationDto> operations) {
      m_operations = operations;
    }
  }
}
