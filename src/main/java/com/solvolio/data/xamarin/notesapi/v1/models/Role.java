/*
 * Lists the access roles a notebook can carry: none, owner, editor and viewer. Each is tied to a
 * lowercase wire string for Jackson, and NotebookDto and NotebookHeadingDto each hold one.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum Role {
  NONE("none"),
  
  OWNER("owner"),
  
  EDITOR("editor"),
  
  VIEWER("viewer");

  private String value;

  Role(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  @JsonCreator
  public static Role fromValue(String text) {
    for (Role b : Role.values()) {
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
