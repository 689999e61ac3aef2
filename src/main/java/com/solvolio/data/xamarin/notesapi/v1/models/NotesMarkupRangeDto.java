/*
 * Carries only an offset and a length, the range part of a markup without a note or an overflow
 * value. It is built through the nested Builder and read only.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NotesMarkupRangeDto {
  private Integer offset;
  /**
   * Both values are boxed Integers, so anything unset is null rather than 0. Nothing checks sign
   * or bounds.
   */
  private Integer length;

  public NotesMarkupRangeDto(Integer offset, Integer length) {
    this.offset = offset;
    this.length = length;
  }

  public static class Builder {
    private Integer offset = null;
    private Integer length = null;

    public NotesMarkupRangeDto build(){
      return new NotesMarkupRangeDto(getOffset(),getLength());
    }

    public Integer getLength() {
      return this.length;
    }

    public Integer getOffset() {
      return this.offset;
    }

    public void setLength(Integer value) {
     this.length = value;
    }

    public void setOffset(Integer value) {
     this.offset = value;
    }
  }

  public Integer getLength() {
    return this.length;
  }

  public Integer getOffset() {
    return this.offset;
  }
}
