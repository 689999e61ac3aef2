package com.lansavio.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The note's indicator for display.
 */
public enum NoteIndicator {
	/**
	 * Each string is both the serialized form and the only spelling fromValue accepts, so
	 * camel-case entries such as circleX and lightBulb must match exactly.
	 */
	HIDDEN("hidden"),
	BOX("box"),
	EXCLAMATION("exclamation"),
	X("x"),
	QUESTION("question"),
	CIRCLE("circle"),
	TRIANGLE("triangle"),
	STAR("star"),
	CLIPPING("clipping"),
	COMMUNITY("community"),
	HIGHLIGHT("highlight"),
	PLUS("plus"),
	MINUS("minus"),
	CHECKMARK("checkmark"),
	CIRCLEX("circleX"),
	SQUARE("square"),
	PENTAGON("pentagon"),
	HEXAGON("hexagon"),
	FOURPOINTSTAR("fourPointStar"),
	SIXPOINTSTAR("sixPointStar"),
	HEART("heart"),
	PAPERCLIP("paperclip"),
	LABEL("label"),
	SPEECHBUBBLE("speechBubble"),
	EXTERNALLINK("externalLink"),
	LINK("link"),
	CROSSREFERENCE("crossReference"),
	DAGGER("dagger"),
	DOUBLEDAGGER("doubleDagger"),
	WORKFLOW("workflow"),
	GUIDE("guide"),
	LIGHTBULB("lightBulb");

	private String m_value;

	NoteIndicator(String value) {
		m_value = value;
	}

	/** @return the value of the note indicator. */
	@JsonValue
	public String getValue() {
		return m_value;
	}

	/** Returns a string representation of this note indicator.  */
	@Override
	public String toString() {
		return String.valueOf(m_value);
	}

	/**
	 * Constructs a note indicator from a string.
	 * @param value The string to parse.
	 * @return A note indicator, or null if the string could not be parsed.
	 */
	@JsonCreator
	public static NoteIndicator fromValue(String value) {
		// Each call scans all constants in order; null or unmatched input returns null, so callers
		// must handle a missing indicator.
		for (NoteIndicator indicator : NoteIndicator.values()) {
			if (String.valueOf(indicator).equals(value)) {
				return indicator;
			}
		}
		return null;
	}
}
