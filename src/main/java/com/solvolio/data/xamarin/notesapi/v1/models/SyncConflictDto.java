/*
 * Holds one SyncItemDto under the name rec, set only through the constructor; the nested Builder
 * takes it through setRec, and build() creates the object.
 */
package com.solvolio.data.xamarin.notesapi.v1.models;

public class SyncConflictDto {
    private SyncItemDto m_rec;

    public SyncConflictDto(SyncItemDto rec) {
        this.m_rec = rec;
    }

    public SyncItemDto getRec() {
        return this.m_rec;
    }

    public static class Builder {
        private SyncItemDto m_rec = null;

        /**
         * If rec was never set, this builds a conflict holding null; the builder stays usable, and
         * each call returns a new object.
         */
        public SyncConflictDto build() {
            return new SyncConflictDto(
                    getRec());
        }

        public SyncItemDto getRec() {
            return this.m_rec;
        }

        public void setRec(SyncItemDto rec) {
            this.m_rec = rec;
        }
    }
}
