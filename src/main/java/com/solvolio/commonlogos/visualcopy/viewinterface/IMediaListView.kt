package com.solvolio.commonlogos.visualcopy.viewinterface

import com.solvolio.data.network.mediaservices.v1.models.MediaItemDto

// Interface for methods called on the media list view, including those triggered by MediaListPresenter
interface IMediaListView {
    /**
     * nextMediaItemKey is the offset to request the next page from.
     */
    fun load(mediaItems: List<MediaItemDto>, nextMediaItemKey: Int)
    fun showProgressBar(show: Boolean)
}
