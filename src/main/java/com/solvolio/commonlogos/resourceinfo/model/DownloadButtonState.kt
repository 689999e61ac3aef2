/*
 * Bundles a DownloadStatus with embedded and downloadable flags and offline media titles.
 */
package com.solvolio.commonlogos.resourceinfo.model

data class DownloadButtonState(
    val status: DownloadStatus,
    val embedded: Boolean,
    val downloadable: Boolean,
    val offlineMediaTitles: List<String>
)
