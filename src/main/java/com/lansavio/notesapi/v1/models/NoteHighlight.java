package com.lansavio.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Highlight style for a note.
 */
public enum NoteHighlight {
	/**
	 * These strings are the JSON form and fromValue matches them case-sensitively, so
	 * doubleUnderline must keep its capital U.
	 */
	NONE("none"),
	CUSTOM("custom"),
	HIGHLIGHT("highlight"),
	GLOW("glow"),
	UNDERLINE("underline"),
	DOUBLEUNDERLINE("doubleUnderline");

	private String m_value;

	NoteHighlight(String value) {
		m_value = value;
	}

	/** @return the value of the note highlight. */
	@JsonValue
	public String getValue() {
		return m_value;
	}

	/** Returns a string representation of this note highlight.  */
	@Override
	public String toString() {
		return String.valueOf(m_value);
	}

	/**
	 * Constructs a note highlight from a string.
	 * @param value The string to parse.
	 * @return A note highlight, or null if the string could not be parsed.
	 */
	@JsonCreator
	public static NoteHighlight fromValue(String value) {
		// Null or unmatched input yields null, not an exception.
		for (NoteHighlight highlight : NoteHighlight.values()) {
			if (String.valueOf(highlight).equals(value)) {
				return highlight;
			}
		}
		return null;
	}
}
