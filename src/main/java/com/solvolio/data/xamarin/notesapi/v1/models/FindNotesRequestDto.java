/*
 * Gathers sixteen inputs for a note search into one object: a NoteSort, four lists (filters, note
 * ids, NoteField values, facet requests), three Strings, two Booleans, three Integers, a
 * FindNotesStartDto, a NotesResourceDto and anchor settings. It can be made in one constructor
 * call, or by setting only the needed values on the nested Builder and calling build(), which
 * forwards all sixteen in constructor order. Nothing is validated, defaulted or copied, so unset
 * values stay null and lists are shared with whoever supplied them.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import java.util.List;

public class FindNotesRequestDto {
    private NoteSort m_sort;
    private List<NoteFacetFilterDto> m_filters;
    private List<String> m_filterNoteIds;
    private String m_query;
    private Boolean m_isTrashed;
    private List<NoteField> m_noteFields;
    private Integer m_noteLimit;
    private Integer m_previousNoteLimit;
    private FindNotesStartDto m_start;
    private Boolean m_noteTotalField;
    private List<NoteFacetRequestDto> m_facets;
    private String m_userLanguage;
    private Integer m_tzoMinutes;
    private String m_facetFindText;
    private NotesResourceDto m_resource;
    private NoteAnchorSettingsDto m_anchorSettings;

    /**
     * Parameter order matters more than names here. noteLimit, previousNoteLimit and tzoMinutes
     * are all Integer, isTrashed and noteTotalField are Boolean, and query, userLanguage and
     * facetFindText are String, so a swap among same-typed arguments compiles and silently moves
     * values. For example, a caller who means noteLimit 10 and previousNoteLimit 50 but writes 50,
     * 10 gets getNoteLimit() returning 50.
     */
    public FindNotesRequestDto(NoteSort sort, List<NoteFacetFilterDto> filters, List<String> filterNoteIds, String query, Boolean isTrashed, List<NoteField> noteFields, Integer noteLimit, Integer previousNoteLimit, FindNotesStartDto start, Boolean noteTotalField, List<NoteFacetRequestDto> facets, String userLanguage, Integer tzoMinutes, String facetFindText, NotesResourceDto resource, NoteAnchorSettingsDto anchorSettings) {
        m_sort = sort;
        m_filters = filters;
        m_filterNoteIds = filterNoteIds;
        m_query = query;
        m_isTrashed = isTrashed;
        m_noteFields = noteFields;
        m_noteLimit = noteLimit;
        m_previousNoteLimit = previousNoteLimit;
        m_start = start;
        m_noteTotalField = noteTotalField;
        m_facets = facets;
        m_userLanguage = userLanguage;
        m_tzoMinutes = tzoMinutes;
        m_facetFindText = facetFindText;
        m_resource = resource;
        m_anchorSettings = anchorSettings;
    }

    public NoteAnchorSettingsDto getAnchorSettings() {
        return m_anchorSettings;
    }

    public String getFacetFindText() {
        return m_facetFindText;
    }

    public List<NoteFacetRequestDto> getFacets() {
        return m_facets;
    }

    public List<String> getFilterNoteIds() {
        return m_filterNoteIds;
    }

    public List<NoteFacetFilterDto> getFilters() {
        return m_filters;
    }

    /**
     * Null when unset, which is a third state apart from true and false; unboxing it to a
     * primitive boolean then throws NullPointerException.
     */
    public Boolean getIsTrashed() {
        return m_isTrashed;
    }

    public List<NoteField> getNoteFields() {
        return m_noteFields;
    }

    /**
     * Returned exactly as passed in: null, 0 or a negative number all pass through, since neither
     * this class nor the Builder checks the range.
     */
    public Integer getNoteLimit() {
        return m_noteLimit;
    }

    public Boolean getNoteTotalField() {
        return m_noteTotalField;
    }

    public Integer getPreviousNoteLimit() {
        return m_previousNoteLimit;
    }

    public String getQuery() {
        return m_query;
    }

    public NotesResourceDto getResource() {
        return m_resource;
    }

    public NoteSort getSort() {
        return m_sort;
    }

    /**
     * Returns the stored FindNotesStartDto reference itself. That class, as shown here, has no
     * setters, so its two strings stay as constructed.
     */
    public FindNotesStartDto getStart() {
        return m_start;
    }

    /**
     * Returned unchanged: the class does no arithmetic or range check on it, so any Integer, null
     * included, goes through.
     */
    public Integer getTzoMinutes() {
        return m_tzoMinutes;
    }

    public String getUserLanguage() {
        return m_userLanguage;
    }

    /**
     * Lets a caller set only some of the sixteen values; unset ones reach the built object as
     * null. Setters return void, so each call is a separate statement rather than a chain.
     */
    public static class Builder {
        private NoteSort m_sort;
        private List<NoteFacetFilterDto> m_filters;
        private List<String> m_filterNoteIds;
        private String m_query;
        private Boolean m_isTrashed;
        private List<NoteField> m_noteFields;
        private Integer m_noteLimit;
        private Integer m_previousNoteLimit;
        private FindNotesStartDto m_start;
        private Boolean m_noteTotalField;
        private List<NoteFacetRequestDto> m_facets;
        private String m_userLanguage;
        private Integer m_tzoMinutes;
        private String m_facetFindText;
        private NotesResourceDto m_resource;
        private NoteAnchorSettingsDto m_anchorSettings;

        /**
         * Assigns null to all sixteen fields, the same values Java gives by default, so build() on
         * a fresh builder yields a request whose every getter returns null.
         */
        public Builder() {
            m_sort = null;
            m_filters = null;
            m_filterNoteIds = null;
            m_query = null;
            m_isTrashed = null;
            m_noteFields = null;
            m_noteLimit = null;
            m_previousNoteLimit = null;
            m_start = null;
            m_noteTotalField = null;
            m_facets = null;
            m_userLanguage = null;
            m_tzoMinutes = null;
            m_facetFindText = null;
            m_resource = null;
            m_anchorSettings = null;
        }

        /**
         * Passes the sixteen getters in the constructor's order. Because several neighbours share
         * a type, reordering here compiles yet puts values in the wrong fields. Each call makes a
         * new object, but lists set on the builder are shared by every object it builds, so adding
         * to such a list after build() also changes earlier results.
         */
        public FindNotesRequestDto build() {
            return new FindNotesRequestDto(getSort(), getFilters(), getFilterNoteIds(), getQuery(), getIsTrashed(), getNoteFields(), getNoteLimit(), getPreviousNoteLimit(), getStart(), getNoteTotalField(), getFacets(), getUserLanguage(), getTzoMinutes(), getFacetFindText(), getResource(), getAnchorSettings());
        }

        public NoteAnchorSettingsDto getAnchorSettings() {
            return m_anchorSettings;
        }

        public String getFacetFindText() {
            return m_facetFindText;
        }

        public List<NoteFacetRequestDto> getFacets() {
            return m_facets;
        }

        public List<String> getFilterNoteIds() {
            return m_filterNoteIds;
        }

        public List<NoteFacetFilterDto> getFilters() {
            return m_filters;
        }

        public Boolean getIsTrashed() {
            return m_isTrashed;
        }

        public List<NoteField> getNoteFields() {
            return m_noteFields;
        }

        public Integer getNoteLimit() {
            return m_noteLimit;
        }

        public Boolean getNoteTotalField() {
            return m_noteTotalField;
        }

        public Integer getPreviousNoteLimit() {
            return m_previousNoteLimit;
        }

        public String getQuery() {
            return m_query;
        }

        public NotesResourceDto getResource() {
            return m_resource;
        }

        public NoteSort getSort() {
            return m_sort;
        }

        public FindNotesStartDto getStart() {
            return m_start;
        }

        public Integer getTzoMinutes() {
            return m_tzoMinutes;
        }

        public String getUserLanguage() {
            return m_userLanguage;
        }

        public void setAnchorSettings(NoteAnchorSettingsDto anchorSettings) {
            m_anchorSettings = anchorSettings;
        }

        public void setFacetFindText(String facetFindText) {
            m_facetFindText = facetFindText;
        }

        public void setFacets(List<NoteFacetRequestDto> facets) {
            m_facets = facets;
        }

        public void setFilterNoteIds(List<String> filterNoteIds) {
            m_filterNoteIds = filterNoteIds;
        }

        public void setFilters(List<NoteFacetFilterDto> filters) {
            m_filters = filters;
        }

        public void setIsTrashed(Boolean isTrashed) {
            m_isTrashed = isTrashed;
        }

        public void setNoteFields(List<NoteField> noteFields) {
            m_noteFields = noteFields;
        }

        public void setNoteLimit(Integer noteLimit) {
            m_noteLimit = noteLimit;
        }

        public void setNoteTotalField(Boolean noteTotalField) {
            m_noteTotalField = noteTotalField;
        }

        public void setPreviousNoteLimit(Integer previousNoteLimit) {
            m_previousNoteLimit = previousNoteLimit;
        }

        public void setQuery(String query) {
            m_query = query;
        }

        public void setResource(NotesResourceDto resource) {
            m_resource = resource;
        }

        public void setSort(NoteSort sort) {
            m_sort = sort;
        }

        public void setStart(FindNotesStartDto start) {
            m_start = start;
        }

        public void setTzoMinutes(Integer tzoMinutes) {
            m_tzoMinutes = tzoMinutes;
        }

        public void setUserLanguage(String userLanguage) {
            m_userLanguage = userLanguage;
        }
    }
}
