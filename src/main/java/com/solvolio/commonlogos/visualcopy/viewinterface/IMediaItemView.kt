package com.solvolio.commonlogos.visualcopy.viewinterface

import com.solvolio.data.network.mediaservices.v1.models.Layout

import java.io.File

// Interface for methods called on the media item view, including those triggered by its presenter
interface IMediaItemView {
    /**
     * The rendered image arrives as raw bytes, which may be null.
     */
    fun onMediaSetReady(layoutIds: List<Layout>, layoutStrs: List<String?>)
    fun onImageReadyToShare(url: String?, file: File)
    fun onImageRendered(byteArray: ByteArray)
    fun onImageNotRendered()
    fun showProgressBar(show: Boolean)
}
