/*
 * Wraps a list of NoteStyleDto entries, set by the constructor or by the nested Builder, whose
 * build passes its current list through.
 */
package com.lansavio.notesapi.v1.models;

import java.util.List;

public class GetNoteStyleStatusesRequestDto {

  //region Fields

  private List<NoteStyleDto> m_styles;

  //endregion

  //region Constructors

  public GetNoteStyleStatusesRequestDto(List<NoteStyleDto> styles) {
    m_styles = styles;
  }

  //endregion

  //region Properties

  public List<NoteStyleDto> getStyles() {
    return m_styles;
  }

  //endregion

  //region Builder

  public static class Builder {
    private List<NoteStyleDto> m_styles = null;

    public List<NoteStyleDto> getStyles() { return m_styles; }
    public void setStyles(List<NoteStyleDto> value) { m_styles = value; }

    /**
     * A Builder whose setStyles was never called yields a request with a null list, not an empty
     * one.
     */
    public GetNoteStyleStatusesRequestDto build() {
      return new GetNoteStyleStatusesRequestDto(getStyles());
    }
  }

  //endregion
}
