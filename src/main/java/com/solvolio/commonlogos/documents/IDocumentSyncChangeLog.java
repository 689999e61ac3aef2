/*
 * Lists the IDs of items added, deleted and modified for one document kind. It is Parcelable, so
 * it can travel in a Parcel.
 */
package com.solvolio.commonlogos.documents;

import android.os.Parcelable;

import com.solvolio.data.sync.ISyncChangeLog;

import java.util.List;

public interface IDocumentSyncChangeLog extends ISyncChangeLog, Parcelable {
    DocumentKind getDocumentKind();
    List<String> getAddedItemIds();
    List<String> getDeletedItemIds();
    List<String> getModifiedItemIds();
}
