package com.solvolio.commonlogos.audio

/**
 * Positions and durations here are Int milliseconds.
 */
interface IAudioPlayer {
    /**
     * Total duration of the current track in milliseconds
     */
    val duration: Int

    /**
     * Initiate playback
     */
    fun play(trackInfo: TrackInfo, startPosition: Int, startPlaying: Boolean)

    /**
     * Pause playback
     */
    fun pause()

    /**
     * Seek to a specific location
     *
     * @param msec
     */
    fun seekTo(msec: Int)

    /**
     * Release the audio player
     */
    fun release()

    /**
     * Set the playback speed
     */
    fun setPlaybackSpeed(speed: Float)

    /**
     * Query whether the player is playing
     */
    val isPlaying: Boolean

    /**
     * Gets the current position of the player.
     *
     * @return The current position in milliseconds.
     */
    val currentPosition: Int
}
