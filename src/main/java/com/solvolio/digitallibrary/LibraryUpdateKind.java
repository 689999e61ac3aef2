package com.solvolio.digitallibrary;

/**
 * How much of the library an update refreshes: everything (NORMAL), or only what changes often,
 * such as licenses (LIGHT).
 */
public enum LibraryUpdateKind {
    NORMAL,
    LIGHT
}
