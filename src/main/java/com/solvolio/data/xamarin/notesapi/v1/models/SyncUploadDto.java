/*
 * Groups a list of SyncUploadItemDto results under one uploadId string; SyncDownResponseDto
 * carries a list of these. Both values are fixed by the constructor, and the nested Builder
 * gathers them before build().
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import java.util.List;

public class SyncUploadDto {
    private String m_uploadId;
    private List<SyncUploadItemDto> m_items;

    /**
     * The item list is stored by reference, so the caller's later edits to it appear through
     * getItems.
     */
    public SyncUploadDto(String uploadId, List<SyncUploadItemDto> items) {
        this.m_uploadId = uploadId;
        this.m_items = items;
    }

    public List<SyncUploadItemDto> getItems() {
        return this.m_items;
    }

    public String getUploadId() {
        return this.m_uploadId;
    }

    public static class Builder {
        private String m_uploadId = null;
        private List<SyncUploadItemDto> m_items = null;

        public SyncUploadDto build() {
            return new SyncUploadDto(getUploadId(), getItems());
        }

        public List<SyncUploadItemDto> getItems() {
            return this.m_items;
        }

        public String getUploadId() {
            return this.m_uploadId;
        }

        public void setItems(List<SyncUploadItemDto> items) {
            this.m_items = items;
        }

        public void setUploadId(String uploadId) {
            this.m_uploadId = uploadId;
        }
    }
}
