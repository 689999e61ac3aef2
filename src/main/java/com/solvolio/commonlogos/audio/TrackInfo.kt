/*
 * Holds one track's titles, audio sources, art, timing and audio marks.
 */
package com.solvolio.commonlogos.audio

data class TrackInfo(
    val trackIndex: Int,
    val trackTitle: String,
    val trackName: String,
    val albumTitle: String,
    val audioUrl: String?,
    val audioFile: String?,
    val albumArtUrl: String,
    val startTimeMillis: Int,
    val durationMilliseconds: Int,
    val audioMarks: List<AudioMark>,
    val resourceId: String,
    val text: String?,
) {
    /**
     * Tries audioFile, then audioUrl, then text; returns null only when all three are null.
     */
    fun getPreferredAudioSource(): String? {
        return audioFile ?: audioUrl ?: text
    }
}
