/*
 * Reports one note style together with a note count. Both values come through the nested Builder,
 * and any field left unset reaches the read-only instance as null.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NoteStyleStatusDto {
  private NoteStyleDto style;
  /**
   * noteCount is a boxed Integer, so a status built without setNoteCount carries null rather than
   * 0. Unboxing it without a check throws NullPointerException.
   */
  private Integer noteCount;

  public NoteStyleStatusDto(NoteStyleDto style, Integer noteCount) {
    this.style = style;
    this.noteCount = noteCount;
  }

  public static class Builder {
    private NoteStyleDto style = null;
    private Integer noteCount = null;

    public NoteStyleStatusDto build(){
      return new NoteStyleStatusDto(getStyle(),getNoteCount());
    }

    public Integer getNoteCount() {
      return this.noteCount;
    }

    public NoteStyleDto getStyle() {
      return this.style;
    }

    public void setNoteCount(Integer value) {
     this.noteCount = value;
    }

    public void setStyle(NoteStyleDto value) {
     this.style = value;
    }
  }

  public Integer getNoteCount() {
    return this.noteCount;
  }

  public NoteStyleDto getStyle() {
    return this.style;
  }
}
