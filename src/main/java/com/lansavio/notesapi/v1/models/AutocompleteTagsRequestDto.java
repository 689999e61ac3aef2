/*
 * An immutable request holding a text and a limit. The nested Builder collects both through
 * setters, and build passes their current values to the constructor.
 */
package com.lansavio.notesapi.v1.models;

public class AutocompleteTagsRequestDto {
  private String m_text;
  private Integer m_limit;

  public AutocompleteTagsRequestDto(String text, Integer limit) {
    m_text = text;
    m_limit = limit;
  }

  public String getText() {
    return m_text;
  }

  public Integer getLimit() {
    return m_limit;
  }

  /**
   * Both fields start null and build checks nothing, so an unset limit reaches the DTO as null.
   * The builder can be reused, and each build takes the values set at that moment.
   */
  public static class Builder {
    private String m_text = null;
    private Integer m_limit = null;

    public String getText() {
      return m_text;
    }

    public void setText(String text) {
      m_text = text;
    }

    public Integer getLimit() {
      return m_limit;
    }

    public void setLimit(Integer limit) {
      m_limit = limit;
    }

    public AutocompleteTagsRequestDto build() {
      return new AutocompleteTagsRequestDto(getText(), getLimit());
    }
  }
}
