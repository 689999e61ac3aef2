/*
 * Holds one page of notebook results: the NotebookDto list, a more flag and a next string, fixed
 * at construction. The nested Builder collects the three values, each null by default, and build
 * forwards them to the constructor.
 */
package com.lansavio.notesapi.v1.models;

import java.util.List;

public class FindNotebooksResponseDto {

  //region Fields

  private List<NotebookDto> m_notebooks;
  private Boolean m_more;
  private String m_next;

  //endregion

  //region Constructors

  public FindNotebooksResponseDto(List<NotebookDto> notebooks, Boolean more, String next) {
    m_notebooks = notebooks;
    m_more = more;
    m_next = next;
  }

  //endregion

  //region Properties

  public List<NotebookDto> getNotebooks() {
    return m_notebooks;
  }

  /**
   * Returns the boxed Boolean as stored, so it may be null; unboxing it straight into a boolean
   * would throw NullPointerException.
   */
  public Boolean getMore() {
    return m_more;
  }

  public String getNext() {
    return m_next;
  }

  //endregion

  //region Builder

  public static class Builder {
    private List<NotebookDto> m_notebooks = null;
    private Boolean m_more = null;
    private String m_next = null;

    public List<NotebookDto> getNotebooks() { return m_notebooks; }
    public void setNotebooks(List<NotebookDto> value) { m_notebooks = value; }

    public Boolean getMore() { return m_more; }
    public void setMore(Boolean value) { m_more = value; }

    public String getNext() { return m_next; }
    public void setNext(String value) { m_next = value; }

    public FindNotebooksResponseDto build() {
      return new FindNotebooksResponseDto(getNotebooks(), getMore(), getNext());
    }
  }

  //endregion
}
