/*
 * Names four kinds of markup source: text range, reference, headword and corresponding. Each
 * constant is bound to a wire string that Jackson writes through getValue and reads through
 * fromValue.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum NotesMarkupSource {
  TEXTRANGE("textRange"),
  
  REFERENCE("reference"),
  
  HEADWORD("headword"),
  
  CORRESPONDING("corresponding");

  private String value;

  NotesMarkupSource(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  @JsonCreator
  public static NotesMarkupSource fromValue(String text) {
    for (NotesMarkupSource b : NotesMarkupSource.values()) {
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
