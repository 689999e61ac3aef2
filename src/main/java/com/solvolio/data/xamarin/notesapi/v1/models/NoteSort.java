/*
 * Defines the sort orders a note query can name, each bound to a fixed wire string. Jackson writes
 * a constant as that string through getValue and reads it back through fromValue.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum NoteSort {
  CREATEDDESC("createdDesc"),
  
  CREATEDASC("createdAsc"),
  
  MODIFIEDDESC("modifiedDesc"),
  
  MODIFIEDASC("modifiedAsc"),
  
  PLACEMENT("placement"),
  
  REFERENCE("reference"),
  
  TEXTRANGE("textRange");

  private String value;

  NoteSort(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  @JsonCreator
  public static NoteSort fromValue(String text) {
    for (NoteSort b : NoteSort.values()) {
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
