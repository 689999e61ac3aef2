package com.lansavio.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * A note field.
 */
public enum NoteField {
	/**
	 * Each string is the wire form: getValue serializes it and fromValue matches it exactly, so
	 * changing one breaks reading values already sent or stored.
	 */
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

	NoteField(String value) {
		m_value = value;
	}

	/** @return the value of the note field. */
	@JsonValue
	public String getValue() {
		return m_value;
	}

	/** Returns a string representation of this note field.  */
	@Override
	public String toString() {
		return String.valueOf(m_value);
	}

	/**
	 * Constructs a note field from a string.
	 * @param value The string to parse.
	 * @return A note field, or null if the string could not be parsed.
	 */
	@JsonCreator
	public static NoteField fromValue(String value) {
		// This is a case-sensitive exact match on the string form; null or unknown input returns
		// null rather than throwing.
		for (NoteField field : NoteField.values()) {
			if (String.valueOf(field).equals(value)) {
				return field;
			}
		}
		return null;
	}
}
