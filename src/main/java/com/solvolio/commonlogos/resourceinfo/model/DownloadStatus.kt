/*
 * Lists download states for a resource, from UNKNOWN and UNOWNED through REMOVE.
 */
package com.solvolio.commonlogos.resourceinfo.model

enum class DownloadStatus {
    UNKNOWN,
    DOWNLOAD,
    DOWNLOADING,
    UPDATE,
    UNOWNED,
    REMOVE
}
