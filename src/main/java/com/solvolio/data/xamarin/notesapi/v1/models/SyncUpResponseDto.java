/*
 * Wraps one uploadId string, set only by the constructor; the nested Builder takes it through
 * setUploadId, and build() creates the object.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class SyncUpResponseDto {
    private String m_uploadId;

    public SyncUpResponseDto(String uploadId) {
        this.m_uploadId = uploadId;
    }

    public String getUploadId() {
        return this.m_uploadId;
    }

    public static class Builder {
        private String m_uploadId = null;

        /**
         * Builds with a null uploadId if setUploadId was never called.
         */
        public SyncUpResponseDto build() {
            return new SyncUpResponseDto(getUploadId());
        }

        public String getUploadId() {
            return this.m_uploadId;
        }

        public void setUploadId(String uploadId) {
            this.m_uploadId = uploadId;
        }
    }
}
