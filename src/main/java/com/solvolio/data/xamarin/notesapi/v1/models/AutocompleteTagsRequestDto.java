/*
 * Holds the text and limit for a tag autocomplete request. The Builder starts both at null and
 * collects them through setters, and build() copies its current values into a new DTO. The DTO has
 * getters only, so a built request keeps the values it was given.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class AutocompleteTagsRequestDto {
  private java.lang.String m_text;
  private java.lang.Integer m_limit;

  public AutocompleteTagsRequestDto(java.lang.String text, java.lang.Integer limit) {
    m_text = text;
    m_limit = limit;
  }

  public java.lang.Integer getLimit() {
    return m_limit;
  }

  public java.lang.String getText() {
    return m_text;
  }

  public static class Builder {
    private java.lang.String m_text = null;
    private java.lang.Integer m_limit = null;

    public AutocompleteTagsRequestDto build() {
      return new AutocompleteTagsRequestDto(getText(), getLimit());
    }

    public java.lang.Integer getLimit() {
      return m_limit;
    }

    public java.lang.String getText() {
      return m_text;
    }

    public void setLimit(java.lang.Integer limit) {
      m_limit = limit;
    }

    public void setText(java.lang.String text) {
      m_text = text;
    }
  }
}
