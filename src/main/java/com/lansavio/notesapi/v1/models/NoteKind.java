package com.lansavio.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The type of note, either note, highlight, clipping, or response.
 */
public enum NoteKind {
	/** A generic note, with an optional title and a textual body. */
	NOTE("note"),

	/** A web or ebook highlight. */
	HIGHLIGHT("highlight"),

	/** Older web clippings, typically shown in HTML. */
	CLIPPING("clipping"),

	/** A direct response to another note. */
	RESPONSE("response");

	/**
	 * Every constant passes a literal here, so this is never null and toString never yields
	 * "null".
	 */
	private String m_value;

	NoteKind(String value) {
		m_value = value;
	}

	/** @return the value of the note kind. */
	@JsonValue
	public String getValue() {
		return m_value;
	}

	/** Returns a string representation of this note kind.  */
	@Override
	public String toString() {
		return String.valueOf(m_value);
	}

	/**
	 * Constructs a note kind from a string.
	 * @param value The string to parse.
	 * @return A note kind, or null if the string could not be parsed.
	 */
	@JsonCreator
	public static NoteKind fromValue(String value) {
		// Only the exact lowercase strings match; anything else, including null, returns null, so
		// a deserialized note kind can be null.
		for (NoteKind kind : NoteKind.values()) {
			if (String.valueOf(kind).equals(value)) {
				return kind;
			}
		}
		return null;
	}
}
