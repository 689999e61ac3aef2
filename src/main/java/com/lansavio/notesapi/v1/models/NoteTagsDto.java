/*
 * Wraps a list of NoteTagDto items, built directly or through Builder.
 */
package com.lansavio.notesapi.v1.models;

import java.util.List;

public class NoteTagsDto {
    private List<NoteTagDto> m_items;

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getItems.
     */
    public NoteTagsDto(List<NoteTagDto> items) {
        m_items = items;
    }

    public List<NoteTagDto> getItems() {
        return m_items;
    }

    public static class Builder {

        private List<NoteTagDto> m_items = null;

        public List<NoteTagDto> getItems() {
            return m_items;
        }
        public void setItems(List<NoteTagDto> items) {
            m_items = items;
        }

        public NoteTagsDto build() {
            return new NoteTagsDto(getItems());
        }
    }
}
