/*
 * Holds a list of notebook ids with one notebook operation, a list of notebook fields and a
 * language string. Unlike CreateNotebooksRequestDto, it carries a single operation rather than a
 * list of them. The Builder's void setters collect the values, and build passes them to the
 * constructor in order without checking or copying them.
 */
package com.lansavio.notesapi.v1.models;

import java.util.List;

public class EditNotebooksRequestDto {
  private List<String> m_ids;
  /**
   * One operation object for the whole request, stored by reference. It stays null if setOperation
   * was never called.
   */
  private NotebookOperationDto m_operation;
  private List<NotebookField> m_notebookFields;
  private String m_userLanguage;

  public EditNotebooksRequestDto(List<String> ids, NotebookOperationDto operation, List<NotebookField> notebookFields, String userLanguage) {
    m_ids = ids;
    m_operation = operation;
    m_notebookFields = notebookFields;
    m_userLanguage = userLanguage;
  }

  public List<String> getIds() {
    return m_ids;
  }

  public NotebookOperationDto getOperation() {
    return m_operation;
  }

  public List<NotebookField> getNotebookFields() {
    return m_notebookFields;
  }

  public String getUserLanguage() {
    return m_userLanguage;
  }

  /**
   * All four fields start null. A field that is never set reaches the built DTO as null, not as an
   * empty list or an empty string.
   */
  public static class Builder {
    private List<String> m_ids = null;
    private NotebookOperationDto m_operation = null;
    private List<NotebookField> m_notebookFields = null;
    private String m_userLanguage = null;

    public List<String> getIds() {
      return m_ids;
    }

    public void setIds(List<String> ids) {
      m_ids = ids;
    }

    public NotebookOperationDto getOperation() {
      return m_operation;
    }

    public void setOperation(NotebookOperationDto operation) {
      m_operation = operation;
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
     * The builder can be reused. Each call creates a new DTO that holds the same ids and field
     * lists, so changes made to them afterwards show in every DTO built from them.
     */
    public EditNotebooksRequestDto build() {
      return new EditNotebooksRequestDto(getIds(), getOperation(), getNotebookFields(), getUserLanguage());
    }
  }
}
