/*
 * Declares what a session-complete screen must support: loading media items alongside a reading,
 * toggling a progress bar, and receiving a prepared image file with its URL.
 */
package com.solvolio.commonlogos.readingplan.viewinterface

import com.solvolio.data.network.mediaservices.v1.models.MediaItemDto
import com.solvolio.documents.contracts.readingplan.ReadingInfo

import java.io.File

interface ISessionCompleteView {
    fun load(mediaItems: List<MediaItemDto>, readingInfo: ReadingInfo)
    fun showProgressBar(show: Boolean)
    fun onImageReadyToShare(url: String, file: File)
}
