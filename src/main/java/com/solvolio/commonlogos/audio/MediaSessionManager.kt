/*
 * Owns a media session that turns system media-button and remote transport commands into intents
 * started on LogosAudioService, and publishes playback state and track metadata back to that
 * session. setPlaybackState, updateMetadata and getSessionToken act only while a session exists,
 * so prepare must come first. close releases the session, and a later prepare builds a new one.
 * updatePosition only stores position and speed, which are applied when the next state is built.
 */
package com.solvolio.commonlogos.audio

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.core.content.ContextCompat
import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.core.utility.ApplicationUtility

class MediaSessionManager(private val context: Context) {
    private var mediaSession: MediaSessionCompat? = null
    private var latestPosition: Long = 0
    private var latestSpeed: Float = 1f

    /**
     * Each transport command maps to one action string, and onPlay also reports a remote play
     * event.
     */
    private val callback: MediaSessionCompat.Callback = object : MediaSessionCompat.Callback() {
        override fun onPlay() {
            Log.d("MediaSessionManager", "onPlay")
            doAction("com.solvolio.action.PLAY")
            sendTrackerUtilityPlayEvent()
        }

        override fun onPause() {
            Log.d("MediaSessionManager", "onPause")
            doAction("com.solvolio.action.PAUSE")
        }

        override fun onStop() {
            Log.d("MediaSessionManager", "onStop")
            doAction("com.solvolio.action.STOP")
        }

        override fun onSkipToNext() {
            Log.d("MediaSessionManager", "onSkipToNext")
            doAction("com.solvolio.action.ACTION_SKIP_FORWARD_TRACK")
        }

        override fun onSkipToPrevious() {
            Log.d("MediaSessionManager", "onSkipToPrevious")
            doAction("com.solvolio.action.ACTION_SKIP_BACK_TRACK")
        }

        private fun doAction(action: String) {
            // Names LogosAudioService explicitly within this package and starts it as a foreground
            // service, so the command reaches it even if it is not running.
            val serviceName = ComponentName(context, LogosAudioService::class.java)
            val intent = Intent(action)
            intent.setPackage(ApplicationUtility.getPackageName())
            intent.component = serviceName
            ContextCompat.startForegroundService(context, intent)
        }

        private fun sendTrackerUtilityPlayEvent() {
            // Reported only when the controller is not already playing, so a play command during
            // playback sends no event.
            if (!AudioController.getInstance().isPlaying) {
                val label = "player"
                val value = "remote"
                TrackerUtility.sendEvent("Audio Player", "Play Audio", label, value)
            }
        }
    }

    fun prepare() {
        Log.d("MediaSessionManager", "initialise")
        // A second call while a session exists does nothing.
        if (mediaSession == null) {
            mediaSession = MediaSessionCompat(context, "LogosMedia")
            mediaSession?.let {
                it.setCallback(callback)
                // Initial stopped state with the supported actions
                it.setPlaybackState(createPlaybackState(PlaybackStateCompat.STATE_STOPPED))
                it.isActive = true
                playDummySound()
            }
        }
    }

    fun setPlaybackState(state: Int) {
        mediaSession?.setPlaybackState(
            createPlaybackState(state)
        )
    }

    fun close() {
        Log.d("MediaSessionManager", "Close mediaSession")

        mediaSession?.let {
            it.release()
            this.mediaSession = null
        }
    }

    fun updateMetadata(trackInfo: TrackInfo, trackTitle: String) {
        mediaSession?.setMetadata(TrackInfoMapper.toMetaData(trackInfo, trackTitle))
    }

    /**
     * Stored only; these reach the session on the next setPlaybackState.
     */
    fun updatePosition(position: Int, playbackSpeed: Float) {
        latestPosition = position.toLong()
        latestSpeed = playbackSpeed
    }

    fun getSessionToken(): MediaSessionCompat.Token? = mediaSession?.sessionToken

    /**
     * Uses the last stored values: after updatePosition(3000, 1.5f),
     * setPlaybackState(STATE_PLAYING) reports 3000 ms at speed 1.5.
     */
    private fun createPlaybackState(currentState: Int) = PlaybackStateCompat.Builder()
        .setActions(PLAYBACK_ACTIONS)
        .setState(currentState, latestPosition, latestSpeed)
        .build()

    // Plays a short bundled sound once the session is prepared.
    private fun playDummySound() {
        val mp = MediaPlayer.create(context, R.raw.dummy_sound_500ms)
        // Releases the player when the sound finishes, so no reference is kept.
        mp.setOnCompletionListener { mp.release() }
        mp.start()
    }

    companion object {
        private const val PLAYBACK_ACTIONS = PlaybackStateCompat.ACTION_PLAY or
                PlaybackStateCompat.ACTION_PAUSE or
                PlaybackStateCompat.ACTION_PLAY_PAUSE or
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
    }
}
