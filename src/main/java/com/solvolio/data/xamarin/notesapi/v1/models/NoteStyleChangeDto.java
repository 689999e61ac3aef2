/*
 * Pairs a note style from before a change with the style after it. The nested Builder collects
 * both optional NoteStyleDto values, and build passes them to the constructor; the built object
 * offers getters only.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class NoteStyleChangeDto {
  private NoteStyleDto old;
  private NoteStyleDto mNew;

  public NoteStyleChangeDto(NoteStyleDto _old, NoteStyleDto _new) {
    this.old = _old;
    this.mNew = _new;
  }

  public static class Builder {
    private NoteStyleDto old = null;
    private NoteStyleDto mNew = null;

    /**
     * Any side never set reaches the new object as null. Each call makes a fresh object holding
     * the same NoteStyleDto references, so one Builder can be reused.
     */
    public NoteStyleChangeDto build(){
      return new NoteStyleChangeDto(getOld(),getNew());
    }

    public NoteStyleDto getNew() {
      return this.mNew;
    }

    public NoteStyleDto getOld() {
      return this.old;
    }

    public void setNew(NoteStyleDto value) {
     this.mNew = value;
    }

    public void setOld(NoteStyleDto value) {
     this.old = value;
    }
  }

  public NoteStyleDto getNew() {
    return this.mNew;
  }

  public NoteStyleDto getOld() {
    return this.old;
  }
}
