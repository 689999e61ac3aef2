/*
 * Wraps a list of per-note service results, each typed to NoteDto, set once by the constructor or
 * through the nested Builder and read back through getResults.
 */
package com.lansavio.notesapi.v1.models;

import com.lansavio.facility.ServiceResultOfT;

import java.util.List;

public class EditNotesResponseDto {

  //region Fields

  private List<ServiceResultOfT<NoteDto>> m_results;

  //endregion

  //region Constructors

  public EditNotesResponseDto(List<ServiceResultOfT<NoteDto>> results) {
    m_results = results;
  }

  //endregion

  //region Properties

  public List<ServiceResultOfT<NoteDto>> getResults() {
    return m_results;
  }

  //endregion

  //region Builder

  public static class Builder {
    private List<ServiceResultOfT<NoteDto>> m_results = null;

    public List<ServiceResultOfT<NoteDto>> getResults() { return m_results; }
    public void setResults(List<ServiceResultOfT<NoteDto>> value) { m_results = value; }

    /**
     * Calling build before setResults gives a response whose results are null, because the Builder
     * field starts as null.
     */
    public EditNotesResponseDto build() {
      return new EditNotesResponseDto(getResults());
    }
  }

  //endregion
}
