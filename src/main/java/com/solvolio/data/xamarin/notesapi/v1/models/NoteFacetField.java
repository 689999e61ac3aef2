/*
 * Lists the note fields that facet filters can name, each tied to a camel-case string. Jackson
 * writes a constant through getValue and reads it back through fromValue.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Note facet field
 */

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

  private String value;

  NoteFacetField(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  /**
   * Exact, case-sensitive match over all fifteen constants. For example, "anchorInputId" gives
   * ANCHORINPUTID, while an unknown string or null returns null rather than throwing.
   */
  @JsonCreator
  public static NoteFacetField fromValue(String text) {
    for (NoteFacetField b : NoteFacetField.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  @JsonValue
  public String getValue() {
    return value;
  }
}
