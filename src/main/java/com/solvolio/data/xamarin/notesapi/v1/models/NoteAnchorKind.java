/*
 * Binds each constant to the exact string Jackson writes through getValue and reads through
 * fromValue, and toString returns that same string.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Types of note anchors
 */
public enum NoteAnchorKind {
    UNANCHORED("unanchored"),
    REFERENCE("reference"),
    HEADWORD("headword"),
    TEXTRANGE("textRange"),
    WORKFLOW("workflow"),
    GUIDE("guide");

    private String m_value;

    NoteAnchorKind(String value) {
        m_value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(m_value);
    }

    /**
     * Matches case-sensitively by scanning every constant. For example, "textRange" yields
     * TEXTRANGE, while "textrange", unknown text or null yields null rather than an exception.
     */
    @JsonCreator
    public static NoteAnchorKind fromValue(String text) {
        for (NoteAnchorKind kind : NoteAnchorKind.values()) {
            if (String.valueOf(kind).equals(text)) {
                return kind;
            }
        }
        return null;
    }

    @JsonValue
    public String getValue() {
        return m_value;
    }
}
