/*
 * Holds the outcome of a notebook create request as a list of ServiceResultOfT values typed by
 * NotebookDto.
 */
package com.lansavio.notesapi.v1.models;

import com.lansavio.facility.ServiceResultOfT;

import java.util.List;

public class CreateNotebooksResponseDto {
  private List<ServiceResultOfT<NotebookDto>> m_results;

  public CreateNotebooksResponseDto(List<ServiceResultOfT<NotebookDto>> results) {
    m_results = results;
  }

  public List<ServiceResultOfT<NotebookDto>> getResults() {
    return m_results;
  }

  public static class Builder {
    private List<ServiceResultOfT<NotebookDto>> m_results = null;

    public List<ServiceResultOfT<NotebookDto>> getResults() {
      return m_results;
    }

    public void setResults(List<ServiceResultOfT<NotebookDto>> results) {
      m_results = results;
    }

    /**
     * Passes the list from setResults through unchanged, or null if setResults was never called.
     */
    public CreateNotebooksResponseDto build() {
      return new CreateNotebooksResponseDto(getResults());
    }
  }
}
