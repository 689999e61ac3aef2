/*
 * Carries a list of per-notebook service results, each wrapping a NotebookDto. The list is set
 * once, either by the constructor or by the nested Builder, whose build passes its current list to
 * that constructor, and it is read back through getResults.
 */
package com.lansavio.notesapi.v1.models;

import com.lansavio.facility.ServiceResultOfT;

import java.util.List;

public class EditNotebooksResponseDto {

  //region Fields

  private List<ServiceResultOfT<NotebookDto>> m_results;

  //endregion

  //region Constructors

  public EditNotebooksResponseDto(List<ServiceResultOfT<NotebookDto>> results) {
    // The list reference is stored as given, so later changes to the caller's list show through
    // getResults.
    m_results = results;
  }

  //endregion

  //region Properties

  public List<ServiceResultOfT<NotebookDto>> getResults() {
    return m_results;
  }

  //endregion

  //region Builder

  public static class Builder {
    private List<ServiceResultOfT<NotebookDto>> m_results = null;

    public List<ServiceResultOfT<NotebookDto>> getResults() { return m_results; }
    public void setResults(List<ServiceResultOfT<NotebookDto>> value) { m_results = value; }

    public EditNotebooksResponseDto build() {
      return new EditNotebooksResponseDto(getResults());
    }
  }

  //endregion
}
