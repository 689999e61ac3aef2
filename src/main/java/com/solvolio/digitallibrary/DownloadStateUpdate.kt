package com.solvolio.digitallibrary

/**
 * Equality includes recordId, so updates for one resource compare unequal once its recordId
 * changes.
 */
data class DownloadStateUpdate(
    // The record ID in the collection ntable for this resource. RecordIDs should be
    // interchangeable through a single session (e.g. write a collection ID, and read it back again
    // later in the same session without re-syncing), but should not be committed to permanent
    // storage, since they are liable to change if records are added or removed in a non-FIFO order.
    val recordId: Long,
    // The resource identifier of this object.
    val resourceId: String,
    // The current status of this object
    val downloadState: DownloadState
)
