/*
 * Carries the NoteStyleChangeDto entries for a note-style change request. The Builder starts with
 * a null list, and build() hands over whatever list is set, whether null or empty, without
 * checking it.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class ChangeNoteStylesRequestDto {
  private java.util.List<NoteStyleChangeDto> m_changes;

  public ChangeNoteStylesRequestDto(java.util.List<NoteStyleChangeDto> changes) {
    m_changes = changes;
  }

  public java.util.List<NoteStyleChangeDto> getChanges() {
    return m_changes;
  }

  public static class Builder {
    private java.util.List<NoteStyleChangeDto> m_changes = null;

    public ChangeNoteStylesRequestDto build() {
      return new ChangeNoteStylesRequestDto(getChanges());
    }

    public java.util.List<NoteStyleChangeDto> getChanges() {
      return m_changes;
    }

    public void setChanges(java.util.List<NoteStyleChangeDto> changes) {
      m_changes = changes;
    }
  }
}
