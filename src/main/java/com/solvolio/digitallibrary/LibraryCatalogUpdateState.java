package com.solvolio.digitallibrary;

/**
 * The stages of a library catalog update, as reported to its listeners.
 */
public enum LibraryCatalogUpdateState {
    UPDATE_STARTING,
    UPDATE_PROGRESSING,
    UPDATE_SUCCEEDED,
    UPDATE_FAILED,
    UPDATE_CANCELLED
}
