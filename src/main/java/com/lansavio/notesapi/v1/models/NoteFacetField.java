/*
 * Names the fields a note search can facet on, each mapped to the string Jackson uses to write and
 * read it.
 */
package com.lansavio.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The note search facets.
 **/
public enum NoteFacetField {

    NOTEKIND("noteKind"),
    CREATED("created"),
    MODIFIED("modified"),
    ANCHORKIND("anchorKind"),
    ANCHORDATATYPE("anchorDataType"),
    ANCHORLANGUAGE("anchorLanguage"),
    ANCHORRESOURCE("anchorResource"),
    ANCHORBIBLEBOOK("anchorBibleBook"),
    ANCHORWORKFLOWTEMPLATE("anchorWorkflowTemplate"),
    ANCHORWORKFLOWKEY("anchorWorkflowKey"),
    ANCHORGUIDESECTION("anchorGuideSection"),
    TAG("tag"),
    NOTEBOOK("notebook"),
    AUTHOR("author"),
    ANCHORINPUTID("anchorInputId");

    private String m_value;

    NoteFacetField(String value) {
        m_value = value;
    }

    @JsonValue
    public String getValue() {
        return m_value;
    }

    /**
     * Returns the wire string, not the constant name.
     */
    @Override
    public String toString() {
        return String.valueOf(m_value);
    }

    /**
     * Returns the first constant whose string equals text exactly and case-sensitively;
     * "anchorKind" gives ANCHORKIND, while "AnchorKind", an unknown value or null give null, so
     * the caller has to handle a null result.
     */
    @JsonCreator
    public static NoteFacetField fromValue(String text) {
        for (NoteFacetField field : NoteFacetField.values()) {
            if (String.valueOf(field.m_value).equals(text)) {
                return field;
            }
        }
        return null;
    }
}
