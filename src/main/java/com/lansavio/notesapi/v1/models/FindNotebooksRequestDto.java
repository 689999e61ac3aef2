/*
 * Bundles the options of a notebook search: a sort, a trashed flag, the NotebookField list, a
 * limit, a next string and the user language, set in the constructor and read by getters. The
 * nested Builder holds the same six values, all null until set. Its build passes them positionally
 * to the constructor.
 */
package com.lansavio.notesapi.v1.models;

import java.util.List;

public class FindNotebooksRequestDto {

  //region Fields

  private NotebookSort m_sort;
  /**
   * These fields use the Boolean and Integer wrappers rather than primitives, so a request can
   * leave them unset as null instead of false or zero.
   */
  private Boolean m_isTrashed;
  private List<NotebookField> m_notebookFields;
  private Integer m_limit;
  private String m_next;
  private String m_userLanguage;

  //endregion

  //region Constructors

  public FindNotebooksRequestDto(NotebookSort sort, Boolean isTrashed, List<NotebookField> notebookFields, Integer limit, String next, String userLanguage) {
    // Values are assigned without checks, so a negative or zero limit, or a null sort, passes
    // through unchanged to whatever reads the request.
    m_sort = sort;
    m_isTrashed = isTrashed;
    m_notebookFields = notebookFields;
    m_limit = limit;
    m_next = next;
    m_userLanguage = userLanguage;
  }

  //endregion

  //region Properties

  public NotebookSort getSort() {
    return m_sort;
  }

  public Boolean getIsTrashed() {
    return m_isTrashed;
  }

  public List<NotebookField> getNotebookFields() {
    return m_notebookFields;
  }

  public Integer getLimit() {
    return m_limit;
  }

  public String getNext() {
    return m_next;
  }

  public String getUserLanguage() {
    return m_userLanguage;
  }

  //endregion

  //region Builder

  public static class Builder {
    private NotebookSort m_sort = null;
    private Boolean m_isTrashed = null;
    private List<NotebookField> m_notebookFields = null;
    private Integer m_limit = null;
    private String m_next = null;
    private String m_userLanguage = null;

    public NotebookSort getSort() { return m_sort; }
    public void setSort(NotebookSort value) { m_sort = value; }

    public Boolean getIsTrashed() { return m_isTrashed; }
    public void setIsTrashed(Boolean value) { m_isTrashed = value; }

    public List<NotebookField> getNotebookFields() { return m_notebookFields; }
    public void setNotebookFields(List<NotebookField> value) { m_notebookFields = value; }

    public Integer getLimit() { return m_limit; }
    public void setLimit(Integer value) { m_limit = value; }

    public String getNext() { return m_next; }
    public void setNext(String value) { m_next = value; }

    public String getUserLanguage() { return m_userLanguage; }
    public void setUserLanguage(String value) { m_userLanguage = value; }

    public FindNotebooksRequestDto build() {
      // Argument order must match the constructor's parameter order; swapping getNext and
      // getUserLanguage, both String, would still compile.
      return new FindNotebooksRequestDto(getSort(), getIsTrashed(), getNotebookFields(), getLimit(), getNext(), getUserLanguage());
    }
  }

  //endregion
}
