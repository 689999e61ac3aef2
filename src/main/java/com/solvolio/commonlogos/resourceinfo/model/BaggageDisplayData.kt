package com.solvolio.commonlogos.resourceinfo.model

import com.solvolio.digitallibrary.ResourceBaggageManager

/**
 * One downloadable media file of a resource, as the media downloads list shows it.
 */
data class BaggageDisplayData(
    val resourceId: String,
    val name: String,
    val title: String,
    val fileSize: Long,
    var downloadState: ResourceBaggageManager.FileDownloadState
)
