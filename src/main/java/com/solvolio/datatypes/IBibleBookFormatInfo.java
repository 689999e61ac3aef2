package com.solvolio.datatypes;

/**
 * The titles of one Bible book in one locale.
 */
public interface IBibleBookFormatInfo {
    String getShortTitle();

    String getLongTitle();
}
