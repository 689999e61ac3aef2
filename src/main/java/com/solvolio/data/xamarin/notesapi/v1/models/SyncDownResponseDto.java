/*
 * Carries the result of a downward sync: a milestone string, a partial flag, and three lists of
 * items, uploads and request strings. The constructor is the only way in and the getters the only
 * way out. The nested Builder collects values, and build() hands them to the constructor.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import java.util.List;

public class SyncDownResponseDto {
    private String m_milestone;
    private Boolean m_partial;
    private List<SyncItemDto> m_items;
    private List<SyncUploadDto> m_uploads;
    private List<String> m_requests;

    /**
     * The three lists are stored by reference, not copied. Later changes to a list passed here
     * show through getItems, getUploads and getRequests, and those getters hand the same list back
     * to callers.
     */
    public SyncDownResponseDto(
            String milestone,
            Boolean partial,
            List<SyncItemDto> items,
            List<SyncUploadDto> uploads,
            List<String> requests) {
        this.m_milestone = milestone;
        this.m_partial = partial;
        this.m_items = items;
        this.m_uploads = uploads;
        this.m_requests = requests;
    }

    public List<SyncItemDto> getItems() {
        return this.m_items;
    }

    public String getMilestone() {
        return this.m_milestone;
    }

    /**
     * Boxed Boolean: returns null when partial was never set, and unboxing that into a boolean
     * throws NullPointerException.
     */
    public Boolean getPartial() {
        return this.m_partial;
    }

    public List<String> getRequests() {
        return this.m_requests;
    }

    public List<SyncUploadDto> getUploads() {
        return this.m_uploads;
    }

    public static class Builder {
        private String m_milestone = null;
        private Boolean m_partial = null;
        private List<SyncItemDto> m_items = null;
        private List<SyncUploadDto> m_uploads = null;
        private List<String> m_requests = null;

        /**
         * Unset lists arrive as null rather than empty, so readers must check for null before
         * iterating.
         */
        public SyncDownResponseDto build() {
            return new SyncDownResponseDto(getMilestone(),
                    getPartial(),
                    getItems(),
                    getUploads(),
                    getRequests());
        }

        public List<SyncItemDto> getItems() {
            return this.m_items;
        }

        public String getMilestone() {
            return this.m_milestone;
        }

        public Boolean getPartial() {
            return this.m_partial;
        }

        public List<String> getRequests() {
            return this.m_requests;
        }

        public List<SyncUploadDto> getUploads() {
            return this.m_uploads;
        }

        public void setItems(List<SyncItemDto> items) {
            this.m_items = items;
        }

        public void setMilestone(String milestone) {
            this.m_milestone = milestone;
        }

        public void setPartial(Boolean partial) {
            this.m_partial = partial;
        }

        public void setRequests(List<String> requests) {
            this.m_requests = requests;
        }

        public void setUploads(List<SyncUploadDto> uploads) {
            this.m_uploads = uploads;
        }
    }
}
