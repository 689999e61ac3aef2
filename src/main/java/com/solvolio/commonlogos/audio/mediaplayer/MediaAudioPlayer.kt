/*
 * Wraps one shared Android MediaPlayer behind IAudioPlayer. Call create first to build the player
 * and attach the callbacks. Until then, and after release, each control call does nothing and the
 * properties return fallback values.
 */
package com.solvolio.commonlogos.audio.mediaplayer

import android.media.AudioAttributes
import android.media.MediaPlayer
import com.solvolio.commonlogos.audio.IAudioPlayer
import com.solvolio.commonlogos.audio.TrackInfo

object MediaAudioPlayer : IAudioPlayer {

    /**
     * Volatile, so a player created or released on one thread is seen by readers on other threads.
     */
    @Volatile
    var mediaPlayer: MediaPlayer? = null
        private set

    fun create(callbacks: IMediaPlayerCallbacks) {
        mediaPlayer = MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            // One callbacks object serves as each of the five listeners registered here.
            setOnPreparedListener(callbacks)
            setOnCompletionListener(callbacks)
            setOnErrorListener(callbacks)
            setOnSeekCompleteListener(callbacks)
            setOnInfoListener(callbacks)
        }
    }

    override fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun play(trackInfo: TrackInfo, startPosition: Int, startPlaying: Boolean) {
        // Only sets the source and starts asynchronous preparation; the OnPreparedListener set in
        // create reports when it finishes.
        mediaPlayer?.setDataSource(trackInfo.getPreferredAudioSource())
        mediaPlayer?.prepareAsync()
    }

    override fun pause() {
        mediaPlayer?.pause()
    }

    override fun seekTo(msec: Int) {
        mediaPlayer?.seekTo(msec)
    }

    override fun setPlaybackSpeed(speed: Float) {
        mediaPlayer?.let {
            // Reads the current params, changes only the speed and writes them back, so other
            // settings are kept.
            val playbackParams = it.playbackParams
            playbackParams.speed = speed
            it.playbackParams = playbackParams
        }
    }

    override val isPlaying: Boolean
        get() = mediaPlayer?.isPlaying ?: false

    override val currentPosition: Int get() {
        return mediaPlayer?.currentPosition ?: 0
    }

    override val duration: Int get() {
        return mediaPlayer?.duration ?: 1
    }
}
