/*
 * Names each property of NotebookDto by its wire string, one constant for each of its 13 fields,
 * in the same order that NotebookDto declares them; NotebookOperationDto uses a list of these.
 */
package com.lansavio.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum NotebookField {
    ID("id"),
    REVISION("revision"),
    CREATED("created"),
    MODIFIED("modified"),
    CREATEDBY("createdBy"),
    MODIFIEDBY("modifiedBy"),
    ISTRASHED("isTrashed"),
    ISDELETED("isDeleted"),
    TITLE("title"),
    IMPORTID("importId"),
    NOTECOUNT("noteCount"),
    DOCUMENTID("documentId"),
    ROLE("role");

    private String m_value;

    NotebookField(String value) {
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
     * Compares against toString(), which returns the wire string, so matching is exact and
     * case-sensitive; an unknown name or null gives null.
     */
    @JsonCreator
    public static NotebookField fromValue(String value) {
        for (NotebookField val : NotebookField.values()) {
            if (String.valueOf(val).equals(value)) {
                return val;
            }
        }
        return null;
    }
}
