/*
 * Holds a list of NoteTagDto items, built through the nested Builder and exposed read only.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import java.util.List;

public class NoteTagsDto {
  private List<NoteTagDto> items;

  /**
   * Tags
   **/
  public NoteTagsDto(List<NoteTagDto> items) {
    // The list is stored by reference, not copied, so later changes made through the caller's
    // reference show through getItems.
    this.items = items;
  }

  public static class Builder {
    private List<NoteTagDto> items = null;

    public NoteTagsDto build(){
      return new NoteTagsDto(getItems());
    }

    public List<NoteTagDto> getItems() {
      return this.items;
    }

    public void setItems(List<NoteTagDto> value) {
     this.items = value;
    }
  }

  public List<NoteTagDto> getItems() {
    return this.items;
  }
}
