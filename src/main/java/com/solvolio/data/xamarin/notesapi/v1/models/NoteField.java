/*
 * Maps each note field constant to its JSON name for Jackson: getValue() is the @JsonValue used on
 * write, and fromValue() the @JsonCreator used on read.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum NoteField {
	
	ID("id"),
	REVISION("revision"),
	CREATED("created"),
	MODIFIED("modified"),
	CREATEDBY("createdBy"),
	MODIFIEDBY("modifiedBy"),
	ISTRASHED("isTrashed"),
	ISDELETED("isDeleted"),
	NOTEKIND("noteKind"),
	CONTENT("content"),
	STYLE("style"),
	ANCHORS("anchors"),
	TAGS("tags"),
	PLACEMENT("placement"),
	LABELS("labels"),
	IMPORTID("importId"),
	CLIPPING("clipping"),
	ROLE("role"),
	ANCHORINDEX("anchorIndex");

  
  private String m_value;

  NoteField(String v) {
    m_value = v;
  }

  public String toString() { return String.valueOf(m_value); }

  /**
   * Scans every constant, comparing toString(), i.e. the stored name, with text. The match is
   * case-sensitive, so "createdBy" maps to CREATEDBY, but "createdby" and null both yield null
   * rather than an exception.
   */
  @JsonCreator
  public static NoteField fromValue(String text) {
    for (NoteField b : NoteField.values()) {
      if (String.valueOf(b).equals(text)) {
        return b;
      }
    }
    return null;
  }

  @JsonValue
  public String getValue() { return m_value; }
}
