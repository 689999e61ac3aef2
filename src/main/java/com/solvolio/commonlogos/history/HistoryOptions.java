/*
 * Two-way choice of whether history is included or excluded.
 */
package com.solvolio.commonlogos.history;

public enum HistoryOptions {
    INCLUDE,
    EXCLUDE
}
