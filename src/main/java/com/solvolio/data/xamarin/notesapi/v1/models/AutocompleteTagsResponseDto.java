/*
 * Wraps the NoteTagDto list returned for a tag autocomplete call. The Builder keeps the list
 * reference, and build() passes that same reference to the constructor without copying it, so
 * later changes to the list show in the built DTO.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class AutocompleteTagsResponseDto {
  private java.util.List<NoteTagDto> m_tags;

  public AutocompleteTagsResponseDto(java.util.List<NoteTagDto> tags) {
    m_tags = tags;
  }

  public java.util.List<NoteTagDto> getTags() {
    return m_tags;
  }

  public static class Builder {
    private java.util.List<NoteTagDto> m_tags = null;

    public AutocompleteTagsResponseDto build() {
      return new AutocompleteTagsResponseDto(getTags());
    }

    public java.util.List<NoteTagDto> getTags() {
      return m_tags;
    }

    public void setTags(java.util.List<NoteTagDto> tags) {
      m_tags = tags;
    }
  }
}
