/*
 * Lists highlight styles with their JSON names. Jackson writes getValue() and reads through
 * fromValue(), which matches names exactly and returns null for an unknown or null name instead of
 * throwing.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum NoteHighlight {
	
	NONE("none"),
	CUSTOM("custom"),
	HIGHLIGHT("highlight"),
	GLOW("glow"),
	UNDERLINE("underline"),
	DOUBLEUNDERLINE("doubleUnderline");

  
  private String m_value;

  NoteHighlight(String v) {
    m_value = v;
  }

  public String toString() { return String.valueOf(m_value); }

  @JsonCreator
  public static NoteHighlight fromValue(String text) {
    for (NoteHighlight b : NoteHighlight.values()) {
      if (String.valueOf(b).equals(text)) {
        return b;
      }
    }
    return null;
  }

  @JsonValue
  public String getValue() { return m_value; }
}
