/*
 * Lists four markup sources, each with the string Jackson uses to read and write it; TEXTRANGE and
 * REFERENCE share their wire strings with constants of NoteSort.
 */
package com.lansavio.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum NotesMarkupSource {
    TEXTRANGE("textRange"),
    REFERENCE("reference"),
    HEADWORD("headword"),
    CORRESPONDING("corresponding");

    private String m_value;

    NotesMarkupSource(String value) {
        m_value = value;
    }

    @JsonValue
    public String getValue() {
        return m_value;
    }

    @Override
    public String toString() {
        return String.valueOf(m_value);
    }

    /**
     * Needs an exact string match; any other input, null included, yields null.
     */
    @JsonCreator
    public static NotesMarkupSource fromValue(String value) {
        for (NotesMarkupSource val : NotesMarkupSource.values()) {
            if (String.valueOf(val).equals(value)) {
                return val;
            }
        }
        return null;
    }
}
