package com.solvolio.commonlogos.resourceinfo.viewinterface

/**
 * The media downloads dialog of one or more resources.
 */
interface IMediaDownloadsView {
    fun setBaggageList()

    fun setHeadingText(totalCount: Int, offlineCount: Int, offlineBytes: Long, totalBytes: Long)

    fun setDownloadButton(enabled: Boolean, downloading: Boolean)

    fun setRemoveButton(enabled: Boolean)
}
