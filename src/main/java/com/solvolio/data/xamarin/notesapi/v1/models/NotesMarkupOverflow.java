/*
 * Enumerates four overflow states for a markup span: none, start, end and both. Each is tied to a
 * lowercase wire string that Jackson uses through getValue and fromValue.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum NotesMarkupOverflow {
  NONE("none"),
  
  START("start"),
  
  END("end"),
  
  BOTH("both");

  private String value;

  NotesMarkupOverflow(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  @JsonCreator
  public static NotesMarkupOverflow fromValue(String text) {
    for (NotesMarkupOverflow b : NotesMarkupOverflow.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  @JsonValue
  public String getValue() {
    return value;
  }
}
