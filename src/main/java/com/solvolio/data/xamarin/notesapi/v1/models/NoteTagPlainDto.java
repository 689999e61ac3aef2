/*
 * Carries only a tag's text. The Builder holds the text until build passes it on, or passes null
 * if the text was never set; the instance is read only.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NoteTagPlainDto {
  private String text;

  /**
   * Note tag plain
   **/
  public NoteTagPlainDto(String text) {
    this.text = text;
  }

  public static class Builder {
    private String text = null;

    public NoteTagPlainDto build(){
      return new NoteTagPlainDto(getText());
    }

    public String getText() {
      return this.text;
    }

    public void setText(String value) {
     this.text = value;
    }
  }

  public String getText() {
    return this.text;
  }
}
