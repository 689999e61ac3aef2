/*
 * Holds the four parts of a note style: indicator, color, highlight and a markup style string. An
 * instance is filled once through the constructor and then read through getters only. The nested
 * Builder lets a caller set just the parts it needs and then build; every part left unset is
 * passed on as null.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NoteStyleDto {
  private NoteIndicator indicator;
  private NoteColor color;
  private NoteHighlight highlight;
  /**
   * Unlike the other three parts, markupStyle is a plain String, so its value is not limited to
   * the constants of an enum type.
   */
  private String markupStyle;

  public NoteStyleDto(NoteIndicator indicator, NoteColor color, NoteHighlight highlight, String markupStyle) {
    this.indicator = indicator;
    this.color = color;
    this.highlight = highlight;
    this.markupStyle = markupStyle;
  }

  public static class Builder {
    private NoteIndicator indicator = null;
    private NoteColor color = null;
    private NoteHighlight highlight = null;
    private String markupStyle = null;

    public NoteStyleDto build(){
      // Passes the builder's current values in the constructor's order. A setter called after
      // build does not change objects already built, because each field is read at this point.
      return new NoteStyleDto(getIndicator(),getColor(),getHighlight(),getMarkupStyle());
    }

    public NoteColor getColor() {
      return this.color;
    }

    public NoteHighlight getHighlight() {
      return this.highlight;
    }

    public NoteIndicator getIndicator() {
      return this.indicator;
    }

    public String getMarkupStyle() {
      return this.markupStyle;
    }

    public void setColor(NoteColor value) {
     this.color = value;
    }

    public void setHighlight(NoteHighlight value) {
     this.highlight = value;
    }

    public void setIndicator(NoteIndicator value) {
     this.indicator = value;
    }

    public void setMarkupStyle(String value) {
     this.markupStyle = value;
    }
  }

  public NoteColor getColor() {
    return this.color;
  }

  public NoteHighlight getHighlight() {
    return this.highlight;
  }

  public NoteIndicator getIndicator() {
    return this.indicator;
  }

  public String getMarkupStyle() {
    return this.markupStyle;
  }
}
