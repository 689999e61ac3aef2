package com.solvolio.commonlogos.library.resources.presenter

/**
 * The library screen, as the download presenter drives it.
 */
interface ILibraryView {
    fun showDownloadDialog(resourceId: String, hasBaggage: Boolean, baggageSizeBytes: Long)

    fun showDownloadDialog(resourceIds: List<String>, hasBaggage: Boolean, baggageSizeBytes: Long)

    fun showKebabMenu(isDownloadableMap: Map<String, Boolean>, isRemovableMap: Map<String, Boolean>)
}
