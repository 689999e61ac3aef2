/*
 * Plays audio tracks on a Cast receiver through the Google Cast framework, as a single shared
 * IAudioPlayer. Most playback calls check a cached Google Play Services result, then look up the
 * current session's RemoteMediaClient. When services or a session are missing, those calls do
 * nothing and the getters return fallback values. The session listener is registered only by
 * initialise, so start and end callbacks fire only after it has run. play builds a load request,
 * loads it and attaches progressListener, which keeps position current and reports when a track
 * completes.
 */
package com.solvolio.commonlogos.audio.cast

import android.net.Uri
import android.util.Log

import androidx.mediarouter.app.MediaRouteButton

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.images.WebImage
import com.google.common.net.MediaType
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.audio.IAudioPlayer
import com.solvolio.commonlogos.audio.TrackInfo
import com.solvolio.core.utility.ApplicationUtility
import com.solvolio.utility.android.StrictModeUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object CastAudioPlayer: IAudioPlayer {
    private var doOnCastStart: (() -> Unit)? = null
    private var doOnCastEnded: (() -> Unit)? = null
    private var doOnTrackCompleted: (() -> Unit)? = null
    private var doOnSeekCompleted: (() -> Unit)? = null
    private var doOnPrepared: (() -> Unit)? = null
    /**
     * Null means not yet checked; the first call to isGooglePlayservicesAvailable fills it in, and
     * that answer is kept for the life of the object.
     */
    private var googlePlayServicesAvailable: Boolean? = null
    private val MPEG_AUDIO_TYPE = MediaType.MPEG_AUDIO.toString()

    /**
     * MainScope runs on the main dispatcher, so the launched Cast calls run on the main thread
     * unless they switch context.
     */
    private val scope = MainScope()

    /**
     * Each handler runs its callback first and then sets or clears castDevice, so a start callback
     * that reads castDevice still sees the previous value.
     */
    private val castListener: SessionManagerListener<CastSession> = object : CastListenerAdapter() {
        override fun onSessionStarted(session: CastSession, sessionId: String) {
            Log.d("CastManager", "Cast Session started")
            doOnCastStart?.invoke()
            castDevice = session.castDevice?.friendlyName
        }

        override fun onSessionEnded(session: CastSession, error: Int) {
            Log.d("CastManager", "Cast session ended")
            doOnCastEnded?.invoke()
            castDevice = null
        }
    }

    /**
     * Shared between progress updates; false again whenever progress is earlier than the last
     * second, for example after seeking back.
     */
    private var trackCompletedSent = false

    // Treats the track as completed once playback is within a second of its end.
    internal val progressListener = RemoteMediaClient.ProgressListener { progressMs, durationMs ->
        position = progressMs
        // Fires once on entering the last second of the track; later updates there are ignored
        // until progress moves back out of it. With a 300000 ms track, the first update from
        // 299000 ms on counts as complete.
        if (progressMs >= durationMs - 1000) {
            if (!trackCompletedSent) {
                trackCompletedSent = true
                doOnTrackCompleted?.invoke()
            }
        } else {
            trackCompletedSent = false
        }
    }

    /**
     * Progress in milliseconds, written only by progressListener; it starts at 0 and keeps its
     * last value after a session ends.
     */
    var position: Long = 0
        private set
    var castDevice: String? = null
        private set

    /**
     * The track title goes in the chapter-title key and the album title in the title key. The
     * track number is one-based, so a trackIndex of 0 is sent as 1.
     */
    private fun toCastMediaMetadata(trackInfo: TrackInfo): MediaMetadata {
        val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
        mediaMetadata.putString(MediaMetadata.KEY_CHAPTER_TITLE, trackInfo.trackTitle)
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, trackInfo.albumTitle)
        mediaMetadata.addImage(WebImage(Uri.parse(trackInfo.albumArtUrl)))
        mediaMetadata.putInt(MediaMetadata.KEY_TRACK_NUMBER, trackInfo.trackIndex + 1)
        return mediaMetadata
    }

    /**
     * Prepares the given "Cast" button for Cast interactions.
     */
    fun prepareCastButton(castButton: MediaRouteButton) {
        // Without Play Services the button keeps its default dialog factory and is not set up for
        // routing.
        if (isGooglePlayservicesAvailable()) {
            castButton.dialogFactory = LogosMediaRouteDialogFactory()
            StrictModeUtil.relaxStrictMode {
                CastButtonFactory.setUpMediaRouteButton(ApplicationUtility.getApplicationContext(), castButton)
            }
        }
    }

    fun initialise() {
        // The no-argument getSharedInstance returns null until the context has been created, so
        // repeated calls add the session listener only once.
        if (isGooglePlayservicesAvailable() && CastContext.getSharedInstance() == null) {
            StrictModeUtil.relaxStrictMode {
                try {
                    val castContext = CastContext.getSharedInstance(ApplicationUtility.getApplicationContext())
                    val sessionManager = castContext.sessionManager
                    sessionManager.addSessionManagerListener(castListener, CastSession::class.java)
                } catch (ex: Exception) {
                    Log.e("CastManager", "Error initialising Cast context shared instance", ex)
                }
            }
        }
    }

    override fun release() {
        if (isGooglePlayservicesAvailable()) {
            // Remote playback is stopped before the session ends; passing true to
            // endCurrentSession also asks the receiver to stop its app.
            scope.launch {
                val castSharedInstance = CastContext.getSharedInstance()
                if (castSharedInstance != null) {
                    val sessionManager = castSharedInstance.sessionManager
                    if (sessionManager != null) {
                        val castSession = sessionManager.currentCastSession
                        if (castSession != null) {
                            castSession.remoteMediaClient?.stop()
                        }
                        sessionManager.endCurrentSession(true)
                    }
                }
            }
        }
    }

    fun setDoOnCastStart(doOnCastStart: () -> Unit) {
        CastAudioPlayer.doOnCastStart = doOnCastStart
    }

    fun setDoOnCastEnded(doOnCastEnded: () -> Unit) {
        CastAudioPlayer.doOnCastEnded = doOnCastEnded
    }

    fun setDoOnTrackCompleted(doOnTrackCompleted: () -> Unit) {
        CastAudioPlayer.doOnTrackCompleted = doOnTrackCompleted
    }

    fun setDoOnSeekCompleted(doOnSeekCompleted: () -> Unit) {
        CastAudioPlayer.doOnSeekCompleted = doOnSeekCompleted
    }

    fun setDoOnPrepared(doOnPrepared: () -> Unit) {
        CastAudioPlayer.doOnPrepared = doOnPrepared
    }

    /**
     * startCasting only launches a coroutine, so the tracker event is sent before the load has
     * finished or even started.
     */
    override fun play(trackInfo: TrackInfo, startPosition: Int, startPlaying: Boolean) {
        startCasting(trackInfo, startPosition, startPlaying)
        TrackerUtility.sendEvent("Audio Player", "Broadcast Audio")
    }

    override fun setPlaybackSpeed(speed: Float) {
        // Changing the rate also resumes playback if it was paused.
        scope.launch {
            castClient()?.let { client ->
                client.setPlaybackRate(speed.toDouble())
                if (client.isPaused) {
                    client.play()
                }
            }
        }
    }

    override val isPlaying: Boolean get() {
        return castClient()?.isPlaying ?: false
    }

    override fun pause() {
        castClient()?.pause()
    }

    /**
     * Narrows the Long position to Int; values stay exact up to Int.MAX_VALUE milliseconds, about
     * 24.8 days.
     */
    override val currentPosition: Int get() {
        return position.toInt()
    }

    /**
     * Falls back to 1, not 0, when there is no client or stream duration.
     */
    override val duration: Int get() {
        return castClient()?.streamDuration?.toInt() ?: 1
    }

    /**
     * The seek always resumes playback, even if the track was paused, and doOnSeekCompleted runs
     * once the result arrives.
     */
    override fun seekTo(msec: Int) {
        scope.launch {
            castClient()?.seek(MediaSeekOptions.Builder()
                .setPosition(msec.toLong())
                .setResumeState(MediaSeekOptions.RESUME_STATE_PLAY)
                .setCustomData(null).build())?.setResultCallback{
                doOnSeekCompleted?.invoke()
            }
        }
    }

    private fun startCasting(trackInfo: TrackInfo, currentPosition: Int, startPlaying: Boolean) {
        scope.launch {
            // The request is built on the IO dispatcher; load and addProgressListener then run
            // back on the main thread.
            val mediaLoadRequestData = withContext(Dispatchers.IO) {
                MediaLoadRequestData.Builder()
                    .setMediaInfo(trackInfo.toMediaInfo())
                    .setAutoplay(startPlaying)
                    .setCurrentTime(currentPosition.toLong())
                    .setQueueData(null)
                    .build()
            }
            // The client is looked up again for each call, so if the session has gone, both the
            // load and the listener registration are skipped. The progress listener asks for
            // updates every 1000 ms.
            castClient()?.load(mediaLoadRequestData)?.setResultCallback{
                doOnPrepared?.invoke()
            }
            castClient()?.addProgressListener(progressListener, 1000)
        }
    }

    private fun TrackInfo.toMediaInfo(): MediaInfo {
        val castMediaMetadata = toCastMediaMetadata(this)
        // audioUrl must be non-null; otherwise the !! throws a NullPointerException inside the
        // coroutine that startCasting launched.
        val castBuilder = MediaInfo.Builder(audioUrl!!)
        castBuilder.setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
        castBuilder.setContentType(MPEG_AUDIO_TYPE)
        // The duration comes from the track info in milliseconds, the same unit the duration
        // getter reports.
        castBuilder.setStreamDuration(durationMilliseconds.toLong())
        castBuilder.setMetadata(castMediaMetadata)
        return castBuilder.build()
    }

    private fun isGooglePlayservicesAvailable(): Boolean {
        if (googlePlayServicesAvailable == null) {
            // Any exception counts as unavailable and is cached like a normal result, so the check
            // is not repeated.
            googlePlayServicesAvailable =
                try {
                    GoogleApiAvailability.getInstance()
                        .isGooglePlayServicesAvailable(ApplicationUtility.getApplicationContext()) == ConnectionResult.SUCCESS
                } catch (ex: Exception) {
                    Log.e("CastManager", "Error checking Google Play Services", ex)
                    false
                }
        }
        return googlePlayServicesAvailable!!
    }

    private fun castClient(): RemoteMediaClient? {
        return if (isGooglePlayservicesAvailable()) {
            // Each link can be null, for no shared context, no current session, or no media
            // client, and any of these yields null.
            CastContext.getSharedInstance()?.sessionManager?.currentCastSession?.remoteMediaClient
        } else {
            null
        }
    }
}
