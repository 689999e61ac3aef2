package com.solvolio.commonlogos;

/**
 * What a picker does with the chosen item, passed in its arguments.
 */
public enum ResultActionType {
    /** Return the chosen document's settings to the caller instead of opening the document. */
    RETURN_DOCUMENT_SETTINGS
}
