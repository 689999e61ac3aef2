/*
 * Wraps a list of NoteStyleStatusDto entries, fixed at construction or gathered by the nested
 * Builder and passed on by its build; the list reference is kept as given.
 */
package com.lansavio.notesapi.v1.models;

import java.util.List;

public class GetNoteStyleStatusesResponseDto {

  //region Fields

  private List<NoteStyleStatusDto> m_statuses;

  //endregion

  //region Constructors

  public GetNoteStyleStatusesResponseDto(List<NoteStyleStatusDto> statuses) {
    // No copy is made, so changes to the passed list after construction show through getStatuses.
    m_statuses = statuses;
  }

  //endregion

  //region Properties

  public List<NoteStyleStatusDto> getStatuses() {
    return m_statuses;
  }

  //endregion

  //region Builder

  public static class Builder {
    private List<NoteStyleStatusDto> m_statuses = null;

    public List<NoteStyleStatusDto> getStatuses() { return m_statuses; }
    public void setStatuses(List<NoteStyleStatusDto> value) { m_statuses = value; }

    public GetNoteStyleStatusesResponseDto build() {
      return new GetNoteStyleStatusesResponseDto(getStatuses());
    }
  }

  //endregion
}
