/*
 * Request holder for fetching note markup over a resource, with ten optional settings: which
 * ranges and sources to read, which note fields to return, anchor settings, and paging through
 * next, startOffset, backward and limit. Callers set values on the Builder one at a time, since
 * its setters return void and cannot be chained, and build forwards all ten in constructor order.
 * Nothing is copied or checked, so lists are kept by reference and any field left unset stays
 * null.
 */
package com.lansavio.notesapi.v1.models;

import java.util.List;

/** Request format */
public class GetNotesMarkupRequestDto {
    private NotesResourceDto resource;
    private List<NotesMarkupRangeDto> ranges;
    private List<NoteField> noteFields;
    private String next;
    /**
     * startOffset, backward, excludeMilestones and limit are boxed, so null means not given rather
     * than 0 or false; a reader unboxing one without a null check gets a NullPointerException.
     */
    private Integer startOffset;
    private Boolean backward;
    private Boolean excludeMilestones;
    private Integer limit;
    private NoteAnchorSettingsDto anchorSettings;
    private List<NotesMarkupSource> sources;

    /**
     * The argument order must match the field list exactly. Several parameters share a type (two
     * Integers, two Booleans), so swapping startOffset with limit, or backward with
     * excludeMilestones, still compiles and silently mixes up the values.
     */
    public GetNotesMarkupRequestDto(NotesResourceDto resource, List<NotesMarkupRangeDto> ranges, List<NoteField> noteFields, String next, Integer startOffset, Boolean backward, Boolean excludeMilestones, Integer limit, NoteAnchorSettingsDto anchorSettings, List<NotesMarkupSource> sources) {
        this.resource = resource;
        this.ranges = ranges;
        this.noteFields = noteFields;
        this.next = next;
        this.startOffset = startOffset;
        this.backward = backward;
        this.excludeMilestones = excludeMilestones;
        this.limit = limit;
        this.anchorSettings = anchorSettings;
        this.sources = sources;
    }

    public NotesResourceDto getResource() {
        return resource;
    }


    public List<NotesMarkupRangeDto> getRanges() {
        return ranges;
    }


    public List<NoteField> getNoteFields() {
        return noteFields;
    }


    public String getNext() {
        return next;
    }


    public Integer getStartOffset() {
        return startOffset;
    }


    public Boolean getBackward() {
        return backward;
    }


    public Boolean getExcludeMilestones() {
        return excludeMilestones;
    }


    public Integer getLimit() {
        return limit;
    }


    public NoteAnchorSettingsDto getAnchorSettings() {
        return anchorSettings;
    }


    public List<NotesMarkupSource> getSources() {
        return sources;
    }



    /** Request format */
    public static class Builder {
        public NotesResourceDto getResource() {
            return resource;
        }
        public void setResource(NotesResourceDto resource) {
            this.resource = resource;
        }

        public List<NotesMarkupRangeDto> getRanges() {
            return ranges;
        }
        public void setRanges(List<NotesMarkupRangeDto> ranges) {
            this.ranges = ranges;
        }

        public List<NoteField> getNoteFields() {
            return noteFields;
        }
        public void setNoteFields(List<NoteField> noteFields) {
            this.noteFields = noteFields;
        }

        public String getNext() {
            return next;
        }
        public void setNext(String next) {
            this.next = next;
        }

        public Integer getStartOffset() {
            return startOffset;
        }
        public void setStartOffset(Integer startOffset) {
            this.startOffset = startOffset;
        }

        public Boolean getBackward() {
            return backward;
        }
        public void setBackward(Boolean backward) {
            this.backward = backward;
        }

        public Boolean getExcludeMilestones() {
            return excludeMilestones;
        }
        public void setExcludeMilestones(Boolean excludeMilestones) {
            this.excludeMilestones = excludeMilestones;
        }

        public Integer getLimit() {
            return limit;
        }
        public void setLimit(Integer limit) {
            this.limit = limit;
        }

        public NoteAnchorSettingsDto getAnchorSettings() {
            return anchorSettings;
        }
        public void setAnchorSettings(NoteAnchorSettingsDto anchorSettings) {
            this.anchorSettings = anchorSettings;
        }

        public List<NotesMarkupSource> getSources() {
            return sources;
        }
        public void setSources(List<NotesMarkupSource> sources) {
            this.sources = sources;
        }


        /**
         * All builder fields start null, so a fresh builder's build yields a request with every
         * setting absent.
         */
        private NotesResourceDto resource = null;
        private List<NotesMarkupRangeDto> ranges = null;
        private List<NoteField> noteFields = null;
        private String next = null;
        private Integer startOffset = null;
        private Boolean backward = null;
        private Boolean excludeMilestones = null;
        private Integer limit = null;
        private NoteAnchorSettingsDto anchorSettings = null;
        private List<NotesMarkupSource> sources = null;

        /**
         * Passes the values in the constructor's order. A new field has to be added to the DTO
         * fields, the constructor, the builder fields and this call together, or it is dropped.
         */
        public GetNotesMarkupRequestDto build() {
            return new GetNotesMarkupRequestDto(getResource(), getRanges(), getNoteFields(), getNext(), getStartOffset(), getBackward(), getExcludeMilestones(), getLimit(), getAnchorSettings(), getSources());
        }
    }

}
