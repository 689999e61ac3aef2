/*
 * Lists the sort orders for notebook queries, by created or modified in either direction or by
 * title, each bound to the string Jackson writes and reads.
 */
package com.lansavio.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum NotebookSort {
    CREATEDDESC("createdDesc"),
    CREATEDASC("createdAsc"),
    MODIFIEDDESC("modifiedDesc"),
    MODIFIEDASC("modifiedAsc"),
    TITLE("title");

    private String m_value;

    NotebookSort(String value) {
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
     * Matches the wire string exactly and with case; when nothing matches, including for null, it
     * returns null.
     */
    @JsonCreator
    public static NotebookSort fromValue(String value) {
        for (NotebookSort val : NotebookSort.values()) {
            if (String.valueOf(val).equals(value)) {
                return val;
            }
        }
        return null;
    }
}
