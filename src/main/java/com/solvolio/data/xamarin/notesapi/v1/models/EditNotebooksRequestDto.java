/*
 * Bundles an edit of existing notebooks: a list of string ids, one NotebookOperationDto, a
 * NotebookField list and a user language. The Builder collects them through setters, and build()
 * passes them to the constructor in the order ids, operation, fields, language. Nothing is
 * required at this level, and any value never set arrives in the DTO as null.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class EditNotebooksRequestDto {
  /**
   * Ids are raw strings; duplicates, empty strings or an empty list are not checked here.
   */
  private java.util.List<String> m_ids;
  /**
   * A single operation, not a list as in the create request, paired with the whole ids list.
   */
  private NotebookOperationDto m_operation;
  private java.util.List<NotebookField> m_notebookFields;
  private java.lang.String m_userLanguage;

  public EditNotebooksRequestDto(
      java.util.List<String> ids,
      NotebookOperationDto operation,
      java.util.List<NotebookField> notebookFields,
      java.lang.String userLanguage) {
    m_ids = ids;
    m_operation = operation;
    m_notebookFields = notebookFields;
    m_userLanguage = userLanguage;
  }

  public java.util.List<String> getIds() {
    return m_ids;
  }

  public java.util.List<NotebookField> getNotebookFields() {
    return m_notebookFields;
  }

  public NotebookOperationDto getOperation() {
    return m_operation;
  }

  public java.lang.String getUserLanguage() {
    return m_userLanguage;
  }

  public static class Builder {
    private java.util.List<String> m_ids = null;
    private NotebookOperationDto m_operation = null;
    private java.util.List<NotebookField> m_notebookFields = null;
    private java.lang.String m_userLanguage = null;

    public EditNotebooksRequestDto build() {
      // Reads each value through the Builder's getters and passes the list references without
      // copying them, so later changes to those lists show in the built DTO.
      return new EditNotebooksRequestDto(
          getIds(), getOperation(), getNotebookFields(), getUserLanguage());
    }

    public java.util.List<String> getIds() {
      return m_ids;
    }

    public java.util.List<NotebookField> getNotebookFields() {
      return m_notebookFields;
    }

    public NotebookOperationDto getOperation() {
      return m_operation;
    }

    public java.lang.String getUserLanguage() {
      return m_userLanguage;
    }

    public void setIds(java.util.List<String> ids) {
      m_ids = ids;
    }

    public void setNotebookFields(java.util.List<NotebookField> notebookFields) {
      m_notebookFields = notebookFields;
    }

    public void setOperation(NotebookOperationDto operation) {
      m_operation = operation;
    }

    public void setUserLanguage(java.lang.String userLanguage) {
      m_userLanguage = userLanguage;
    }
  }
}
