/*
 * Gives four overflow states, none, start, end and both, each bound to the lowercase string
 * Jackson reads and writes.
 */
package com.lansavio.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum NotesMarkupOverflow {
    NONE("none"),
    START("start"),
    END("end"),
    BOTH("both");

    private String m_value;

    NotesMarkupOverflow(String value) {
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
     * The match is case-sensitive, so "NONE" or null does not match and returns null, which is not
     * the same as the NONE constant.
     */
    @JsonCreator
    public static NotesMarkupOverflow fromValue(String value) {
        for (NotesMarkupOverflow val : NotesMarkupOverflow.values()) {
            if (String.valueOf(val).equals(value)) {
                return val;
            }
        }
        return null;
    }
}
