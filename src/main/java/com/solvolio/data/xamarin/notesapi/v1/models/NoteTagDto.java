/*
 * Wraps a tag's plain form, a NoteTagPlainDto holding its text, together with an untyped extra
 * value. The instance is built through the nested Builder and then read only.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NoteTagDto {
  private NoteTagPlainDto plain;
  /**
   * extra is typed as Object, so any value is accepted and stored as given. A caller reading
   * getExtra must check its runtime type before casting.
   */
  private Object extra;

  /**
   * Note tag
   **/
  public NoteTagDto(NoteTagPlainDto plain, Object extra) {
    this.plain = plain;
    this.extra = extra;
  }

  public static class Builder {
    private NoteTagPlainDto plain = null;
    private Object extra = null;

    public NoteTagDto build(){
      return new NoteTagDto(getPlain(),getExtra());
    }

    public Object getExtra() {
      return this.extra;
    }

    public NoteTagPlainDto getPlain() {
      return this.plain;
    }

    public void setExtra(Object value) {
     this.extra = value;
    }

    public void setPlain(NoteTagPlainDto value) {
     this.plain = value;
    }
  }

  public Object getExtra() {
    return this.extra;
  }

  public NoteTagPlainDto getPlain() {
    return this.plain;
  }
}
