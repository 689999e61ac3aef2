/*
 * Converts a TrackInfo into media-session metadata.
 */
package com.solvolio.commonlogos.audio

import android.support.v4.media.MediaMetadataCompat

object TrackInfoMapper {

    /**
     * The title key gets the album title and the artist key gets the trackTitle argument, not
     * trackInfo.trackTitle; the duration is widened from Int to Long.
     */
    fun toMetaData(trackInfo: TrackInfo, trackTitle:String): MediaMetadataCompat {
        return MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, trackInfo.albumTitle)
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, trackTitle)
            .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, trackInfo.albumArtUrl)
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, trackInfo.durationMilliseconds.toLong())
            .build()
    }
}
