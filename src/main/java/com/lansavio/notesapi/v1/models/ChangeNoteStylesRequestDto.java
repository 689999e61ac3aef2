/*
 * Carries a list of style changes as one request. Building without calling setChanges gives a DTO
 * whose getChanges returns null, not an empty list.
 */
package com.lansavio.notesapi.v1.models;

import java.util.List;

public class ChangeNoteStylesRequestDto {
  private List<NoteStyleChangeDto> m_changes;

  public ChangeNoteStylesRequestDto(List<NoteStyleChangeDto> changes) {
    m_changes = changes;
  }

  public List<NoteStyleChangeDto> getChanges() {
    return m_changes;
  }

  public static class Builder {
    private List<NoteStyleChangeDto> m_changes = null;

    public List<NoteStyleChangeDto> getChanges() {
      return m_changes;
    }

    public void setChanges(List<NoteStyleChangeDto> changes) {
      m_changes = changes;
    }

    public ChangeNoteStylesRequestDto build() {
      return new ChangeNoteStylesRequestDto(getChanges());
    }
  }
}
