/*
 * Anchor kinds, each tied to the string Jackson writes through getValue and reads back through
 * fromValue.
 */
package com.lansavio.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum NoteAnchorKind {
    UNANCHORED("unanchored"),
    REFERENCE("reference"),
    HEADWORD("headword"),
    TEXTRANGE("textRange"),
    WORKFLOW("workflow"),
    GUIDE("guide");


    private String value;

    NoteAnchorKind(String value) {
        this.value = value;
    }

    @JsonValue
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Returns the JSON string, not the constant name, so TEXTRANGE prints as "textRange".
        return String.valueOf(value);
    }

    @JsonCreator
    public static NoteAnchorKind fromValue(String text) {
        for (NoteAnchorKind b : NoteAnchorKind.values()) {
            if (String.valueOf(b.value).equals(text)) {
                return b;
            }
        }
        return null;
    }
}
