/*
 * Bundles the inputs for creating notebooks: notebook DTOs, operation DTOs, a NotebookField list
 * and a user language string. Callers set values on a Builder in any order, then call build().
 * build() reads each value back through the Builder's getters and passes them to the four-argument
 * constructor. The built DTO exposes getters only.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class CreateNotebooksRequestDto {
  private java.util.List<NotebookDto> m_notebooks;
  /**
   * Kept as a list separate from m_notebooks; nothing here checks that the two lists match in
   * length or order.
   */
  private java.util.List<NotebookOperationDto> m_operations;
  private java.util.List<NotebookField> m_notebookFields;
  /**
   * Plain string; no format or emptiness check happens here.
   */
  private java.lang.String m_userLanguage;

  public CreateNotebooksRequestDto(
      java.util.List<NotebookDto> notebooks,
      java.util.List<NotebookOperationDto> operations,
      java.util.List<NotebookField> notebookFields,
      java.lang.String userLanguage) {
    m_notebooks = notebooks;
    m_operations = operations;
    m_notebookFields = notebookFields;
    m_userLanguage = userLanguage;
  }

  public java.util.List<NotebookField> getNotebookFields() {
    return m_notebookFields;
  }

  public java.util.List<NotebookDto> getNotebooks() {
    return m_notebooks;
  }

  public java.util.List<NotebookOperationDto> getOperations() {
    return m_operations;
  }

  public java.lang.String getUserLanguage() {
    return m_userLanguage;
  }

  public static class Builder {
    private java.util.List<NotebookDto> m_notebooks = null;
    private java.util.List<NotebookOperationDto> m_operations = null;
    private java.util.List<NotebookField> m_notebookFields = null;
    private java.lang.String m_userLanguage = null;

    /**
     * Values that were never set reach the DTO as null. For example, a Builder with only
     * setNotebooks called yields null operations, notebookFields and userLanguage. Lists are
     * passed by reference, so two build() calls share the same list objects.
     */
    public CreateNotebooksRequestDto build() {
      return new CreateNotebooksRequestDto(
          getNotebooks(), getOperations(), getNotebookFields(), getUserLanguage());
    }

    public java.util.List<NotebookField> getNotebookFields() {
      return m_notebookFields;
    }

    public java.util.List<NotebookDto> getNotebooks() {
      return m_notebooks;
    }

    public java.util.List<NotebookOperationDto> getOperations() {
      return m_operations;
    }

    public java.lang.String getUserLanguage() {
      return m_userLanguage;
    }

    public void setNotebookFields(java.util.List<NotebookField> notebookFields) {
      m_notebookFields = notebookFields;
    }

    public void setNotebooks(java.util.List<NotebookDto> notebooks) {
      m_notebooks = notebooks;
    }

    public void setOperations(java.util.List<NotebookOperationDto> operations) {
      m_operations = operations;
    }

    public void setUserLanguage(java.lang.String userLanguage) {
      m_userLanguage = userLanguage;
    }
  }
}
