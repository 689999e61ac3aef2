/*
 * Wraps a list of NoteAnchorDto items. A Builder takes the list and passes it on through build().
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import java.util.List;

public class NoteAnchorsDto {
    private List<NoteAnchorDto> m_items;

    /**
     * The list is kept by reference, so changes made to it after construction show up in
     * getItems(). A null list is stored as null.
     */
    public NoteAnchorsDto(
        List<NoteAnchorDto> items
    ) {
        m_items = items;
    }

    public List<NoteAnchorDto> getItems() {
        return m_items;
    }

    public static class Builder {
        private List<NoteAnchorDto> m_items;

        public Builder() {
            m_items = null;
        }

        public NoteAnchorsDto build() {
            return new NoteAnchorsDto(
                getItems()
            );
        }

        public List<NoteAnchorDto> getItems() {
            return m_items;
        }

        public void setItems(List<NoteAnchorDto> items) {
            m_items = items;
        }
    }
}
