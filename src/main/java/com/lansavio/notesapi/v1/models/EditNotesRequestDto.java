/*
 * Holds an edit request made of note ids, one NoteOperationDto, a NoteField list and a
 * NoteAnchorSettingsDto, all fixed at construction because the class exposes only getters. The
 * nested Builder gathers the four values through setters in any order. Its build hands them to the
 * constructor in the order of the constructor's parameters.
 */
package com.lansavio.notesapi.v1.models;

import java.util.List;

public class EditNotesRequestDto {

  //region Fields

  private List<String> m_ids;
  private NoteOperationDto m_operation;
  private List<NoteField> m_noteFields;
  private NoteAnchorSettingsDto m_anchorSettings;

  //endregion

  //region Constructors

  public EditNotesRequestDto(List<String> ids, NoteOperationDto operation, List<NoteField> noteFields, NoteAnchorSettingsDto anchorSettings) {
    // No null checks are made, so any of the four values may be null, as the Builder's defaults
    // are.
    m_ids = ids;
    m_operation = operation;
    m_noteFields = noteFields;
    m_anchorSettings = anchorSettings;
  }

  //endregion

  //region Properties

  public List<String> getIds() {
    return m_ids;
  }

  public NoteOperationDto getOperation() {
    return m_operation;
  }

  public List<NoteField> getNoteFields() {
    return m_noteFields;
  }

  public NoteAnchorSettingsDto getAnchorSettings() {
    return m_anchorSettings;
  }

  //endregion

  //region Builder

  public static class Builder {
    private List<String> m_ids = null;
    private NoteOperationDto m_operation = null;
    private List<NoteField> m_noteFields = null;
    private NoteAnchorSettingsDto m_anchorSettings = null;

    public List<String> getIds() { return m_ids; }
    public void setIds(List<String> value) { m_ids = value; }

    public NoteOperationDto getOperation() { return m_operation; }
    public void setOperation(NoteOperationDto value) { m_operation = value; }

    public List<NoteField> getNoteFields() { return m_noteFields; }
    public void setNoteFields(List<NoteField> value) { m_noteFields = value; }

    public NoteAnchorSettingsDto getAnchorSettings() { return m_anchorSettings; }
    public void setAnchorSettings(NoteAnchorSettingsDto value) { m_anchorSettings = value; }

    /**
     * Each call builds a new request from the current setter values, so one Builder can produce
     * several requests; the lists are shared by reference, not copied.
     */
    public EditNotesRequestDto build() {
      return new EditNotesRequestDto(getIds(), getOperation(), getNoteFields(), getAnchorSettings());
    }
  }

  //endregion
}
