/*
 * Maps the two author facet constants to their JSON strings. Jackson writes getValue() and reads
 * through fromValue, which compares each constant's toString() with the text. It returns null when
 * nothing matches, including null text; for example "User" yields null because the match is
 * case-sensitive.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum AuthorFacet {
  USER("user"),
  NOTUSER("notUser");

  private String m_value;

  AuthorFacet(String value) {
    m_value = value;
  }

  @Override
  public String toString() {
    return String.valueOf(m_value);
  }

  @JsonCreator
  public static AuthorFacet fromValue(String text) {
    for (AuthorFacet b : AuthorFacet.values()) {
      if (String.valueOf(b).equals(text)) {
        return b;
      }
    }
    return null;
  }

  @JsonValue
  public String getValue() {
    return m_value;
  }
}
