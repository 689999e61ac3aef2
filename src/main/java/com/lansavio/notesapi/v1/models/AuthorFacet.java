/*
 * Maps each constant to a fixed string. Jackson writes that string in place of the constant name
 * and reads it back through fromValue.
 */
package com.lansavio.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum AuthorFacet {
  USER("user"),
  NOTUSER("notUser");

  private String m_value;

  AuthorFacet(String value) {
    m_value = value;
  }

  @JsonValue
  public String getValue() {
    return m_value;
  }

  @Override
  public String toString() {
    return String.valueOf(m_value);
  }

  /**
   * Matching is exact and case-sensitive. "notUser" gives NOTUSER, while "NotUser" or null match
   * nothing and return null.
   */
  @JsonCreator
  public static AuthorFacet fromValue(String value) {
    for (AuthorFacet e : AuthorFacet.values()) {
      if (String.valueOf(e).equals(value)) {
        return e;
      }
    }
    return null;
  }
}
