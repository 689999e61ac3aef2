/*
 * Wraps a list of tags built through setTags and build. The list is stored as given rather than
 * copied, so later changes to it show through getTags.
 */
package com.lansavio.notesapi.v1.models;

import java.util.List;

public class AutocompleteTagsResponseDto {
  private List<NoteTagDto> m_tags;

  public AutocompleteTagsResponseDto(List<NoteTagDto> tags) {
    m_tags = tags;
  }

  public List<NoteTagDto> getTags() {
    return m_tags;
  }

  public static class Builder {
    private List<NoteTagDto> m_tags = null;

    public List<NoteTagDto> getTags() {
      return m_tags;
    }

    public void setTags(List<NoteTagDto> tags) {
      m_tags = tags;
    }

    public AutocompleteTagsResponseDto build() {
      return new AutocompleteTagsResponseDto(getTags());
    }
  }
}
