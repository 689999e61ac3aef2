/*
 * Lists the orders a notebook query can take: creation or modification time in either direction,
 * or title. Each constant is bound to a wire string that Jackson writes through getValue and reads
 * back through fromValue.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum NotebookSort {
  CREATEDDESC("createdDesc"),
  
  CREATEDASC("createdAsc"),
  
  MODIFIEDDESC("modifiedDesc"),
  
  MODIFIEDASC("modifiedAsc"),
  
  TITLE("title");

  private String value;

  NotebookSort(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  @JsonCreator
  public static NotebookSort fromValue(String text) {
    for (NotebookSort b : NotebookSort.values()) {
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
