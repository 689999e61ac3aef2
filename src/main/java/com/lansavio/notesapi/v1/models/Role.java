/*
 * Lists four access levels, none, owner, editor and viewer, each tied to the string Jackson writes
 * and reads; NotebookDto and NotebookHeadingDto each carry one.
 */
package com.lansavio.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum Role {
    NONE("none"),
    OWNER("owner"),
    EDITOR("editor"),
    VIEWER("viewer");

    private String m_value;

    Role(String value) {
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
     * When nothing matches it returns Java null, which differs from the NONE constant.
     */
    @JsonCreator
    public static Role fromValue(String value) {
        for (Role val : Role.values()) {
            if (String.valueOf(val).equals(value)) {
                return val;
            }
        }
        return null;
    }
}
