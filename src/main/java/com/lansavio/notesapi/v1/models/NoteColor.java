/*
 * Lists the allowed note colors, each bound to a lower-camel string that Jackson writes on output
 * through getValue() and reads back through fromValue().
 */
package com.lansavio.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * The note color.
 **/
public enum NoteColor {

    DARKGRAY("darkGray"),
    GRAY("gray"),
    LIGHTGRAY("lightGray"),
    PALEGRAY("paleGray"),
    DARKRED("darkRed"),
    RED("red"),
    LIGHTRED("lightRed"),
    PALERED("paleRed"),
    DARKORANGE("darkOrange"),
    ORANGE("orange"),
    LIGHTORANGE("lightOrange"),
    PALEORANGE("paleOrange"),
    DARKYELLOW("darkYellow"),
    YELLOW("yellow"),
    LIGHTYELLOW("lightYellow"),
    PALEYELLOW("paleYellow"),
    DARKGREEN("darkGreen"),
    GREEN("green"),
    LIGHTGREEN("lightGreen"),
    PALEGREEN("paleGreen"),
    DARKBLUE("darkBlue"),
    BLUE("blue"),
    LIGHTBLUE("lightBlue"),
    PALEBLUE("paleBlue"),
    DARKPURPLE("darkPurple"),
    PURPLE("purple"),
    LIGHTPURPLE("lightPurple"),
    PALEPURPLE("palePurple"),
    DARKVIOLET("darkViolet"),
    VIOLET("violet"),
    LIGHTVIOLET("lightViolet"),
    PALEVIOLET("paleViolet");

    private String m_value;

    NoteColor(String value) {
        m_value = value;
    }

    @JsonValue
    public String getValue() {
        return m_value;
    }

    /**
     * Returns the wire string, e.g. "lightBlue" for LIGHTBLUE, not the constant name.
     */
    @Override
    public String toString() {
        return String.valueOf(m_value);
    }

    /**
     * Scans the constants in declaration order and returns the first whose string equals text
     * exactly; matching is case-sensitive, so "darkRed" gives DARKRED while "DarkRed", an unknown
     * name or null gives null rather than an exception.
     */
    @JsonCreator
    public static NoteColor fromValue(String text) {
        for (NoteColor color : NoteColor.values()) {
            if (String.valueOf(color.m_value).equals(text)) {
                return color;
            }
        }
        return null;
    }
}
