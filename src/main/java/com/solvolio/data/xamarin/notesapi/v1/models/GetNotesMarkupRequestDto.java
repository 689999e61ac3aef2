/*
 * Carries the ten inputs of a notes-markup request: a resource, ranges, note fields, a next
 * string, a start offset, a backward flag, a limit, anchor settings, sources and note ids to
 * filter by. Callers either invoke the ten-argument constructor directly or fill a Builder through
 * its setters and call build, which reads each value back through the Builder's getters in
 * constructor order. The built object offers only getters, so its field references are fixed once
 * constructed. No value is checked or defaulted, and every scalar is a boxed type, so null stands
 * for a field that was never set.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import java.util.List;

public class GetNotesMarkupRequestDto {
    /**
     * Mutable staging area whose setters return void, so calls cannot be chained and each must be
     * a separate statement. A Builder can be reused, and every build call captures the references
     * held at that moment.
     */
    public static class Builder {
        private NotesResourceDto m_resource;
        private List<NotesMarkupRangeDto> m_ranges;
        private List<NoteField> m_noteFields;
        private String m_next;
        private Integer m_startOffset;
        private Boolean m_backward;
        private Integer m_limit;
        private NoteAnchorSettingsDto m_anchorSettings;
        private List<NotesMarkupSource> m_sources;
        private List<String> m_filterNoteIds;

        /**
         * Argument order must match the constructor: resource, ranges, noteFields, next,
         * startOffset, backward, limit, anchorSettings, sources, filterNoteIds. Because
         * startOffset and limit are both Integer, swapping them would still compile but would
         * silently exchange the two values.
         */
        public GetNotesMarkupRequestDto build() {
            return new com.solvolio.data.xamarin.notesapi.v1.models.GetNotesMarkupRequestDto(getResource(), getRanges(), getNoteFields(), getNext(), getStartOffset(), getBackward(), getLimit(), getAnchorSettings(), getSources(), getFilterNoteIds());
        }

        public NoteAnchorSettingsDto getAnchorSettings() {
            return m_anchorSettings;
        }

        public Boolean getBackward() {
            return m_backward;
        }

        public List<String> getFilterNoteIds() {
            return m_filterNoteIds;
        }

        public Integer getLimit() {
            return m_limit;
        }

        public String getNext() {
            return m_next;
        }

        public List<NoteField> getNoteFields() {
            return m_noteFields;
        }

        public List<NotesMarkupRangeDto> getRanges() {
            return m_ranges;
        }

        public NotesResourceDto getResource() {
            return m_resource;
        }

        public List<NotesMarkupSource> getSources() {
            return m_sources;
        }

        public Integer getStartOffset() {
            return m_startOffset;
        }

        public void setAnchorSettings(NoteAnchorSettingsDto anchorSettings) {
            m_anchorSettings = anchorSettings ;
        }

        public void setBackward(Boolean backward) {
            m_backward = backward ;
        }

        public void setFilterNoteIds(List<String> filterNoteIds) {
            m_filterNoteIds = filterNoteIds ;
        }

        public void setLimit(Integer limit) {
            m_limit = limit ;
        }

        public void setNext(String next) {
            m_next = next ;
        }

        public void setNoteFields(List<NoteField> noteFields) {
            m_noteFields = noteFields ;
        }

        public void setRanges(List<NotesMarkupRangeDto> ranges) {
            m_ranges = ranges ;
        }

        public void setResource(NotesResourceDto resource) {
            m_resource = resource ;
        }

        public void setSources(List<NotesMarkupSource> sources) {
            m_sources = sources ;
        }

        public void setStartOffset(Integer startOffset) {
            m_startOffset = startOffset ;
        }
    }

    /**
     * Stores each argument as given, without copying the lists, so a later add to the ranges list
     * passed in also shows through getRanges on this object.
     */
    public GetNotesMarkupRequestDto(NotesResourceDto resource, List<NotesMarkupRangeDto> ranges, List<NoteField> noteFields, String next, Integer startOffset, Boolean backward, Integer limit, NoteAnchorSettingsDto anchorSettings, List<NotesMarkupSource> sources, List<String> filterNoteIds) {
        m_resource = resource ;
        m_ranges = ranges ;
        m_noteFields = noteFields ;
        m_next = next ;
        m_startOffset = startOffset ;
        m_backward = backward ;
        m_limit = limit ;
        m_anchorSettings = anchorSettings ;
        m_sources = sources ;
        m_filterNoteIds = filterNoteIds ;
    }

    /**
     * Each field mirrors the Builder field of the same name, and an unset field stays null rather
     * than taking a default.
     */
    private NotesResourceDto m_resource;
    private List<NotesMarkupRangeDto> m_ranges;
    private List<NoteField> m_noteFields;
    private String m_next;
    private Integer m_startOffset;
    private Boolean m_backward;
    private Integer m_limit;
    private NoteAnchorSettingsDto m_anchorSettings;
    private List<NotesMarkupSource> m_sources;
    private List<String> m_filterNoteIds;

    public NoteAnchorSettingsDto getAnchorSettings() {
        return m_anchorSettings;
    }

    public Boolean getBackward() {
        return m_backward;
    }

    public List<String> getFilterNoteIds() {
        return m_filterNoteIds;
    }

    public Integer getLimit() {
        return m_limit;
    }

    public String getNext() {
        return m_next;
    }

    public List<NoteField> getNoteFields() {
        return m_noteFields;
    }

    public List<NotesMarkupRangeDto> getRanges() {
        return m_ranges;
    }

    public NotesResourceDto getResource() {
        return m_resource;
    }

    public List<NotesMarkupSource> getSources() {
        return m_sources;
    }

    public Integer getStartOffset() {
        return m_startOffset;
    }
}
