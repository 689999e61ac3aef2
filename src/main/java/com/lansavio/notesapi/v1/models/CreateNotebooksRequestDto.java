/*
 * Bundles notebooks, notebook operations, a list of notebook fields and a language string into one
 * request. Callers fill the nested Builder through its setters in any order, then call build,
 * which passes the four current values to the constructor in order. Nothing is validated or
 * copied, so an unset field stays null and each list is still shared with whoever supplied it.
 */
package com.lansavio.notesapi.v1.models;

import java.util.List;

public class CreateNotebooksRequestDto {
  private List<NotebookDto> m_notebooks;
  private List<NotebookOperationDto> m_operations;
  private List<NotebookField> m_notebookFields;
  private String m_userLanguage;

  public CreateNotebooksRequestDto(List<NotebookDto> notebooks, List<NotebookOperationDto> operations, List<NotebookField> notebookFields, String userLanguage) {
    m_notebooks = notebooks;
    m_operations = operations;
    m_notebookFields = notebookFields;
    m_userLanguage = userLanguage;
  }

  public List<NotebookDto> getNotebooks() {
    return m_notebooks;
  }

  public List<NotebookOperationDto> getOperations() {
    return m_operations;
  }

  public List<NotebookField> getNotebookFields() {
    return m_notebookFields;
  }

  public String getUserLanguage() {
    return m_userLanguage;
  }

  /**
   * The setters return void, so calls cannot be chained. Each one is a separate statement before
   * build.
   */
  public static class Builder {
    private List<NotebookDto> m_notebooks = null;
    private List<NotebookOperationDto> m_operations = null;
    private List<NotebookField> m_notebookFields = null;
    private String m_userLanguage = null;

    public List<NotebookDto> getNotebooks() {
      return m_notebooks;
    }

    public void setNotebooks(List<NotebookDto> notebooks) {
      m_notebooks = notebooks;
    }

    public List<NotebookOperationDto> getOperations() {
      return m_operations;
    }

    public void setOperations(List<NotebookOperationDto> operations) {
      m_operations = operations;
    }

    public List<NotebookField> getNotebookFields() {
      return m_notebookFields;
    }

    public void setNotebookFields(List<NotebookField> notebookFields) {
      m_notebookFields = notebookFields;
    }

    public String getUserLanguage() {
      return m_userLanguage;
    }

    public void setUserLanguage(String userLanguage) {
      m_userLanguage = userLanguage;
    }

    /**
     * Each call to build creates a new DTO holding the same list objects as the builder. If a list
     * is changed after build, every DTO built from it sees the change.
     */
    public CreateNotebooksRequestDto build() {
      return new CreateNotebooksRequestDto(getNotebooks(), getOperations(), getNotebookFields(), getUserLanguage());
    }
  }
}
