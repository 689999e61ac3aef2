/*
 * Lists the note style colors, each tied to a camel-case string. Jackson writes a constant as that
 * string through getValue and reads it back through fromValue.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

/**
 * Colors of the Note style
 */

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

  private String value;

  NoteColor(String value) {
    this.value = value;
  }

  /**
   * Returns the same string as getValue, so concatenation and logging show the JSON form rather
   * than the constant name.
   */
  @Override
  public String toString() {
    return String.valueOf(value);
  }

  /**
   * Scans every constant and compares its string with equals, so matching is case-sensitive. For
   * example, "lightGray" gives LIGHTGRAY, while "LightGray" or null finds no match and returns
   * null instead of throwing.
   */
  @JsonCreator
  public static NoteColor fromValue(String text) {
    for (NoteColor b : NoteColor.values()) {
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
