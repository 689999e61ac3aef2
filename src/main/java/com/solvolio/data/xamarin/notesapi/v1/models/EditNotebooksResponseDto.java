/*
 * Holds the outcome of a notebook edit call as a list of nested ServiceResultOfT<NotebookDto>
 * values, one per list entry, so each entry carries its own result. The Builder keeps the list,
 * and build() passes that same reference unchanged to the constructor.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import com.solvolio.data.xamarin.facility.ServiceResultOfT;

public class EditNotebooksResponseDto {
  private java.util.List<ServiceResultOfT<NotebookDto>> m_results;

  public EditNotebooksResponseDto(java.util.List<ServiceResultOfT<NotebookDto>> results) {
    m_results = results;
  }

  public java.util.List<ServiceResultOfT<NotebookDto>> getResults() {
    return m_results;
  }

  public static class Builder {
    private java.util.List<ServiceResultOfT<NotebookDto>> m_results = null;

    public EditNotebooksResponseDto build() {
      return new EditNotebooksResponseDto(getResults());
    }

    public java.util.List<ServiceResultOfT<NotebookDto>> getResults() {
      return m_results;
    }

    public void setResults(java.util.List<ServiceResultOfT<NotebookDto>> results) {
      m_results = results;
    }
  }
}
