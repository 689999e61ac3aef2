/*
 * Names the kinds a note can have (note, highlight, clipping, response) and converts them to and
 * from their JSON names; an unmatched or null name reads as null.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum NoteKind {
	
	NOTE("note"),
	HIGHLIGHT("highlight"),
	CLIPPING("clipping"),
	RESPONSE("response");

  
  private String m_value;

  NoteKind(String v) {
    m_value = v;
  }

  public String toString() { return String.valueOf(m_value); }

  @JsonCreator
  public static NoteKind fromValue(String text) {
    for (NoteKind b : NoteKind.values()) {
      if (String.valueOf(b).equals(text)) {
        return b;
      }
    }
    return null;
  }

  @JsonValue
  public String getValue() { return m_value; }
}
