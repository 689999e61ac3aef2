/*
 * Declares the callback a media list uses to report the tapped item.
 */
package com.solvolio.commonlogos.visualcopy.viewinterface

import com.solvolio.data.network.mediaservices.v1.models.MediaItemDto

interface IMediaListItemClickListener {
    fun onMediaItemClick(mediaItem: MediaItemDto)
}
