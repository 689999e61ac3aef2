/*
 * Enumerates indicator shapes and marks by JSON name, converted the same way as the other model
 * enums. getValue() gives the name on write, and fromValue() finds the constant whose toString()
 * equals the text.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

public enum NoteIndicator {
	
	HIDDEN("hidden"),
	BOX("box"),
	EXCLAMATION("exclamation"),
	X("x"),
	QUESTION("question"),
	CIRCLE("circle"),
	TRIANGLE("triangle"),
	STAR("star"),
	CLIPPING("clipping"),
	COMMUNITY("community"),
	HIGHLIGHT("highlight"),
	PLUS("plus"),
	MINUS("minus"),
	CHECKMARK("checkmark"),
	CIRCLEX("circleX"),
	SQUARE("square"),
	PENTAGON("pentagon"),
	HEXAGON("hexagon"),
	FOURPOINTSTAR("fourPointStar"),
	SIXPOINTSTAR("sixPointStar"),
	HEART("heart"),
	PAPERCLIP("paperclip"),
	LABEL("label"),
	SPEECHBUBBLE("speechBubble"),
	EXTERNALLINK("externalLink"),
	LINK("link"),
	CROSSREFERENCE("crossReference"),
	DAGGER("dagger"),
	DOUBLEDAGGER("doubleDagger"),
	WORKFLOW("workflow"),
	GUIDE("guide"),
	LIGHTBULB("lightBulb");

  
  private String m_value;

  NoteIndicator(String v) {
    m_value = v;
  }

  public String toString() { return String.valueOf(m_value); }

  /**
   * Linear scan over all constants on each call. Names are case-sensitive, so "circleX" matches
   * CIRCLEX while "circlex" returns null. Adding a constant needs only a new entry with its name
   * string.
   */
  @JsonCreator
  public static NoteIndicator fromValue(String text) {
    for (NoteIndicator b : NoteIndicator.values()) {
      if (String.valueOf(b).equals(text)) {
        return b;
      }
    }
    return null;
  }

  @JsonValue
  public String getValue() { return m_value; }
}
