/*
 * Carries a sync change log for one document kind through a Parcel. writeToParcel stores the
 * kind's name, then the added, deleted and modified ID lists. The private Parcel constructor reads
 * them back in that same order, so the two methods must change together. The kind is rebuilt by
 * name through the document manager from CommonLogosServices, which must be set whenever a parcel
 * is read.
 */
package com.solvolio.commonlogos.documents;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Preconditions;
import com.solvolio.commonlogos.CommonLogosServices;
import com.solvolio.data.sync.SyncChangeLog;

public final class DocumentSyncChangeLog extends SyncChangeLog implements IDocumentSyncChangeLog {
    private final DocumentKind m_documentKind;

    public DocumentSyncChangeLog(DocumentKind documentKind) {
        m_documentKind = documentKind;
    }

    public DocumentKind getDocumentKind() {
        return m_documentKind;
    }

    // Required class methods.
    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(m_documentKind.getName());
        out.writeStringList(getAddedItemIds());
        out.writeStringList(getDeletedItemIds());
        out.writeStringList(getModifiedItemIds());
    }

    public static final Parcelable.Creator<DocumentSyncChangeLog> CREATOR = new Parcelable.Creator<DocumentSyncChangeLog>() {
        @Override
        public DocumentSyncChangeLog createFromParcel(Parcel in) { return new DocumentSyncChangeLog(in); }

        @Override
        public DocumentSyncChangeLog[] newArray(int size) { return new DocumentSyncChangeLog[size]; }
    };

    private DocumentSyncChangeLog(Parcel in) {
        DocumentManagerBase documentManager = CommonLogosServices.getDocumentManager();
        // Fails at once with a NullPointerException if no document manager is set, rather than
        // later inside getDocumentKind.
        Preconditions.checkNotNull(documentManager);
        m_documentKind = documentManager.getDocumentKind(in.readString());
        // readStringList fills the list returned by the superclass getter in place, so these calls
        // depend on those lists already existing.
        in.readStringList(getAddedItemIds());
        in.readStringList(getDeletedItemIds());
        in.readStringList(getModifiedItemIds());
    }
}
