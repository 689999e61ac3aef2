/*
 * Lists the sort orders a note query can use, each tied to the string used on the wire; Jackson
 * writes a constant as that string through getValue and reads it back through fromValue.
 */
package com.lansavio.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum NoteSort {
    CREATEDDESC("createdDesc"),
    CREATEDASC("createdAsc"),
    MODIFIEDDESC("modifiedDesc"),
    MODIFIEDASC("modifiedAsc"),
    PLACEMENT("placement"),
    REFERENCE("reference"),
    TEXTRANGE("textRange");

    private String m_value;

    NoteSort(String value) {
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
     * Matches by exact, case-sensitive string, so "createddesc" or null gives null rather than an
     * exception.
     */
    @JsonCreator
    public static NoteSort fromValue(String value) {
        for (NoteSort val : NoteSort.values()) {
            if (String.valueOf(val).equals(value)) {
                return val;
            }
        }
        return null;
    }
}
