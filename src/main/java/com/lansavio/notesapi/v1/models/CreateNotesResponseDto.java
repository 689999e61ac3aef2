package com.lansavio.notesapi.v1.models;

import com.lansavio.facility.ServiceResultOfT;

import java.util.List;

/**
 * Holds the outcome of a note create request as a list of ServiceResultOfT values typed by
 * NoteDto.
 */
public class CreateNotesResponseDto {
  private List<ServiceResultOfT<NoteDto>> m_results;

  public CreateNotesResponseDto(List<ServiceResultOfT<NoteDto>> results) {
    m_results = results;
  }

  public List<ServiceResultOfT<NoteDto>> getResults() {
    return m_results;
  }

  public static class Builder {
    private List<ServiceResultOfT<NoteDto>> m_results = null;

    public List<ServiceResultOfT<NoteDto>> getResults() {
      return m_results;
    }

    public void setResults(List<ServiceResultOfT<NoteDto>> results) {
      m_results = results;
    }

    /**
     * Returns a DTO holding exactly the list given to setResults, or null if setResults was never
     * called.
     */
    public CreateNotesResponseDto build() {
      return new CreateNotesResponseDto(getResults());
    }
  }
}
