/*
 * Holds the outcome of a note creation call as a list of nested ServiceResultOfT<NoteDto> values,
 * one per list entry, so each entry carries its own result. The Builder keeps the list, and
 * build() passes that same reference unchanged to the constructor.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import com.solvolio.data.xamarin.facility.ServiceResultOfT;

public class CreateNotesResponseDto {
  private java.util.List<ServiceResultOfT<NoteDto>> m_results;

  public CreateNotesResponseDto(java.util.List<ServiceResultOfT<NoteDto>> results) {
    m_results = results;
  }

  public java.util.List<ServiceResultOfT<NoteDto>> getResults() {
    return m_results;
  }

  public static class Builder {
    private java.util.List<ServiceResultOfT<NoteDto>> m_results = null;

    public CreateNotesResponseDto build() {
      return new CreateNotesResponseDto(getResults());
    }

    public java.util.List<ServiceResultOfT<NoteDto>> getResults() {
      return m_results;
    }

    public void setResults(java.util.List<ServiceResultOfT<NoteDto>> results) {
      m_results = results;
    }
  }
}
