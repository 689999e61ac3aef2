/*
 * Marks a span tied to a note. offset and length give the span, noteId names the note, and
 * overflow holds a NotesMarkupOverflow value of none, start, end or both. The object is filled
 * through the nested Builder, with null for anything unset, and is read only afterwards.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NotesMarkupDto {
  /**
   * offset and length are boxed and unchecked. Nothing here checks for null, a negative length, or
   * whether offset plus length fits any text.
   */
  private Integer offset;
  private Integer length;
  private String noteId;
  private NotesMarkupOverflow overflow;

  public NotesMarkupDto(Integer offset, Integer length, String noteId, NotesMarkupOverflow overflow) {
    this.offset = offset;
    this.length = length;
    this.noteId = noteId;
    this.overflow = overflow;
  }

  public static class Builder {
    private Integer offset = null;
    private Integer length = null;
    private String noteId = null;
    private NotesMarkupOverflow overflow = null;

    public NotesMarkupDto build(){
      // Passes the four values in the constructor's order. offset and length are both Integer, so
      // swapping them compiles and silently inverts the span.
      return new NotesMarkupDto(getOffset(),getLength(),getNoteId(),getOverflow());
    }

    public Integer getLength() {
      return this.length;
    }

    public String getNoteId() {
      return this.noteId;
    }

    public Integer getOffset() {
      return this.offset;
    }

    public NotesMarkupOverflow getOverflow() {
      return this.overflow;
    }

    public void setLength(Integer value) {
     this.length = value;
    }

    public void setNoteId(String value) {
     this.noteId = value;
    }

    public void setOffset(Integer value) {
     this.offset = value;
    }

    public void setOverflow(NotesMarkupOverflow value) {
     this.overflow = value;
    }
  }

  public Integer getLength() {
    return this.length;
  }

  public String getNoteId() {
    return this.noteId;
  }

  public Integer getOffset() {
    return this.offset;
  }

  public NotesMarkupOverflow getOverflow() {
    return this.overflow;
  }
}
