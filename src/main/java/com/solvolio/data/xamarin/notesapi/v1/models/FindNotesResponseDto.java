/*
 * Holds ten results of a note search: two lists of NoteDto, three Booleans, three Strings, an
 * Integer and a list of NoteFacetResponseDto. Values go in once, through the constructor or
 * through the nested Builder's setters followed by build(), and come back out through the getters
 * with no conversion. A Builder left partly filled therefore produces a response with null in each
 * unset place.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import java.util.List;

public class FindNotesResponseDto {
    private List<NoteDto> m_notes;
    private Boolean m_moreNotes;
    private List<NoteDto> m_previousNotes;
    private Boolean m_morePreviousNotes;
    private String m_firstNoteKey;
    private String m_nextNoteKey;
    private Integer m_noteTotal;
    private List<NoteFacetResponseDto> m_facets;
    private Boolean m_isStartMissing;
    private String m_userLanguage;

    /**
     * notes and previousNotes share the type List<NoteDto>, and moreNotes, morePreviousNotes and
     * isStartMissing are all Boolean, so the compiler cannot catch two of them swapped; build()
     * relies on matching this order exactly.
     */
    public FindNotesResponseDto(List<NoteDto> notes, Boolean moreNotes, List<NoteDto> previousNotes, Boolean morePreviousNotes, String firstNoteKey, String nextNoteKey, Integer noteTotal, List<NoteFacetResponseDto> facets, Boolean isStartMissing, String userLanguage) {
        m_notes = notes;
        m_moreNotes = moreNotes;
        m_previousNotes = previousNotes;
        m_morePreviousNotes = morePreviousNotes;
        m_firstNoteKey = firstNoteKey;
        m_nextNoteKey = nextNoteKey;
        m_noteTotal = noteTotal;
        m_facets = facets;
        m_isStartMissing = isStartMissing;
        m_userLanguage = userLanguage;
    }

    public List<NoteFacetResponseDto> getFacets() {
        return m_facets;
    }

    public String getFirstNoteKey() {
        return m_firstNoteKey;
    }

    public Boolean getIsStartMissing() {
        return m_isStartMissing;
    }

    /**
     * Null if the builder never set it. In that case if (dto.getMoreNotes()) throws
     * NullPointerException, while Boolean.TRUE.equals(dto.getMoreNotes()) treats null as false.
     */
    public Boolean getMoreNotes() {
        return m_moreNotes;
    }

    public Boolean getMorePreviousNotes() {
        return m_morePreviousNotes;
    }

    public String getNextNoteKey() {
        return m_nextNoteKey;
    }

    /**
     * Boxed, so an unset total is null and stays distinct from zero; assigning a null value to an
     * int throws NullPointerException.
     */
    public Integer getNoteTotal() {
        return m_noteTotal;
    }

    /**
     * Returns the stored list itself, not a copy. Where that list allows changes, a caller that
     * adds or removes items changes this response for every other reader of it.
     */
    public List<NoteDto> getNotes() {
        return m_notes;
    }

    /**
     * Kept apart from getNotes(); this class does not merge, order or compare the two lists.
     */
    public List<NoteDto> getPreviousNotes() {
        return m_previousNotes;
    }

    public String getUserLanguage() {
        return m_userLanguage;
    }

    public static class Builder {
        private List<NoteDto> m_notes;
        private Boolean m_moreNotes;
        private List<NoteDto> m_previousNotes;
        private Boolean m_morePreviousNotes;
        private String m_firstNoteKey;
        private String m_nextNoteKey;
        private Integer m_noteTotal;
        private List<NoteFacetResponseDto> m_facets;
        private Boolean m_isStartMissing;
        private String m_userLanguage;

        /**
         * Sets all ten fields to null, Java's default for them, so only values set afterwards
         * differ from null in the built response.
         */
        public Builder() {
            m_notes = null;
            m_moreNotes = null;
            m_previousNotes = null;
            m_morePreviousNotes = null;
            m_firstNoteKey = null;
            m_nextNoteKey = null;
            m_noteTotal = null;
            m_facets = null;
            m_isStartMissing = null;
            m_userLanguage = null;
        }

        /**
         * Builds a new response from the builder's current values in constructor order. Calling it
         * twice gives two objects that share the same list references.
         */
        public FindNotesResponseDto build() {
            return new FindNotesResponseDto(getNotes(), getMoreNotes(), getPreviousNotes(), getMorePreviousNotes(), getFirstNoteKey(), getNextNoteKey(), getNoteTotal(), getFacets(), getIsStartMissing(), getUserLanguage());
        }

        public List<NoteFacetResponseDto> getFacets() {
            return m_facets;
        }

        public String getFirstNoteKey() {
            return m_firstNoteKey;
        }

        public Boolean getIsStartMissing() {
            return m_isStartMissing;
        }

        public Boolean getMoreNotes() {
            return m_moreNotes;
        }

        public Boolean getMorePreviousNotes() {
            return m_morePreviousNotes;
        }

        public String getNextNoteKey() {
            return m_nextNoteKey;
        }

        public Integer getNoteTotal() {
            return m_noteTotal;
        }

        public List<NoteDto> getNotes() {
            return m_notes;
        }

        public List<NoteDto> getPreviousNotes() {
            return m_previousNotes;
        }

        public String getUserLanguage() {
            return m_userLanguage;
        }

        public void setFacets(List<NoteFacetResponseDto> facets) {
            m_facets = facets;
        }

        public void setFirstNoteKey(String firstNoteKey) {
            m_firstNoteKey = firstNoteKey;
        }

        public void setIsStartMissing(Boolean isStartMissing) {
            m_isStartMissing = isStartMissing;
        }

        public void setMoreNotes(Boolean moreNotes) {
            m_moreNotes = moreNotes;
        }

        public void setMorePreviousNotes(Boolean morePreviousNotes) {
            m_morePreviousNotes = morePreviousNotes;
        }

        public void setNextNoteKey(String nextNoteKey) {
            m_nextNoteKey = nextNoteKey;
        }

        public void setNoteTotal(Integer noteTotal) {
            m_noteTotal = noteTotal;
        }

        public void setNotes(List<NoteDto> notes) {
            m_notes = notes;
        }

        public void setPreviousNotes(List<NoteDto> previousNotes) {
            m_previousNotes = previousNotes;
        }

        public void setUserLanguage(String userLanguage) {
            m_userLanguage = userLanguage;
        }
    }
}
