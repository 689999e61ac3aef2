/*
 * Reports the result for one item, identified by itemId, in three slots: a SyncSuccessDto, a
 * SyncConflictDto holding a record, or a ServiceErrorDto. Each slot is set by the constructor and
 * read by its getter. The nested Builder fills them through setters, and build() creates the
 * object.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

import com.solvolio.data.xamarin.facility.ServiceErrorDto;

public class SyncUploadItemDto {
    private String m_itemId;
    private SyncSuccessDto m_success;
    private SyncConflictDto m_conflict;
    private ServiceErrorDto m_error;

    /**
     * No check ties the three slots together. Any mix is stored as given, including all null or
     * more than one set, so readers must test each getter for null.
     */
    public SyncUploadItemDto(String itemId, SyncSuccessDto success, SyncConflictDto conflict, ServiceErrorDto error) {
        this.m_itemId = itemId;
        this.m_success = success;
        this.m_conflict = conflict;
        this.m_error = error;
    }

    public SyncConflictDto getConflict() {
        return this.m_conflict;
    }

    public ServiceErrorDto getError() {
        return this.m_error;
    }

    public String getItemId() {
        return this.m_itemId;
    }

    public SyncSuccessDto getSuccess() {
        return this.m_success;
    }

    public static class Builder {
        private String m_itemId = null;
        private SyncSuccessDto m_success = null;
        private SyncConflictDto m_conflict = null;
        private ServiceErrorDto m_error = null;

        /**
         * Unset slots are passed as null; build() can be called again after changing a slot to
         * make another item.
         */
        public SyncUploadItemDto build() {
            return new SyncUploadItemDto(getItemId(),
                    getSuccess(),
                    getConflict(),
                    getError());
        }

        public SyncConflictDto getConflict() {
            return this.m_conflict;
        }

        public ServiceErrorDto getError() {
            return this.m_error;
        }

        public String getItemId() {
            return this.m_itemId;
        }

        public SyncSuccessDto getSuccess() {
            return this.m_success;
        }

        public void setConflict(SyncConflictDto conflict) {
            this.m_conflict = conflict;
        }

        public void setError(ServiceErrorDto error) {
            this.m_error = error;
        }

        public void setItemId(String itemId) {
            this.m_itemId = itemId;
        }

        public void setSuccess(SyncSuccessDto success) {
            this.m_success = success;
        }
    }
}
