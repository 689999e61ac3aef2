/*
 * Names each NotebookDto property by its wire string, id through role. A list of these constants
 * can therefore say which fields of a notebook an operation touches. Jackson writes each constant
 * as getValue and reads it back through fromValue.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum NotebookField {
  ID("id"),
  
  REVISION("revision"),
  
  CREATED("created"),
  
  MODIFIED("modified"),
  
  CREATEDBY("createdBy"),
  
  MODIFIEDBY("modifiedBy"),
  
  ISTRASHED("isTrashed"),
  
  ISDELETED("isDeleted"),
  
  TITLE("title"),
  
  IMPORTID("importId"),
  
  NOTECOUNT("noteCount"),
  
  DOCUMENTID("documentId"),
  
  ROLE("role");

  private String value;

  NotebookField(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  @JsonCreator
  public static NotebookField fromValue(String text) {
    for (NotebookField b : NotebookField.values()) {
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
