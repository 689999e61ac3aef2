/*
 * Wraps a list of NoteAnchorDto items, created directly or through the nested Builder.
 */
package com.lansavio.notesapi.v1.models;

import java.util.List;

/**
 * The anchor information.
 **/
public class NoteAnchorsDto {
    private List<NoteAnchorDto> m_items;

    /**
     * Keeps the caller's list reference, so later changes to that list show through getItems().
     */
    public NoteAnchorsDto(List<NoteAnchorDto> items) {
        m_items = items;
    }

    /**
     * The anchor information.
     **/
    public List<NoteAnchorDto> getItems() {
        return m_items;
    }

    /**
     * The list starts as null, not empty.
     */
    public static class Builder {
        private List<NoteAnchorDto> m_items = null;

        /**
         * The anchor information.
         **/
        public List<NoteAnchorDto> getItems() {
            return m_items;
        }

        public void setItems(List<NoteAnchorDto> items) {
            m_items = items;
        }

        public NoteAnchorsDto build() {
            return new NoteAnchorsDto(getItems());
        }
    }
}
