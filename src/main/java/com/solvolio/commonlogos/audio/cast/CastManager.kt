/*
 * Bridges the app's audio player interface to a Chromecast receiver through the Cast framework's
 * shared context. One object holds all the state: the device name, the last reported position, and
 * hooks the caller registers. Session and progress listeners update that state and fire the hooks.
 * Commands reach the receiver only through castClient, which returns null when Play Services is
 * missing, no shared context exists or no session is connected, so commands are then silently
 * dropped. play builds the load request, then loads it and attaches the progress listener on Main.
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
import com.solvolio.architecture.CoroutineScopeBase
import com.solvolio.utility.android.StrictModeUtil
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.audio.IAudioPlayer
import com.solvolio.commonlogos.audio.TrackInfo
import com.solvolio.core.utility.ApplicationUtility

import java.util.concurrent.Executors

import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Manages casting audio to Chromecast devices from Android
 */
object CastManager : CoroutineScopeBase(), IAudioPlayer {

    private const val TAG = "CastManager"
    private val MPEG_AUDIO_TYPE = MediaType.MPEG_AUDIO.toString()
    /**
     * Cached result of the Play Services check; null means not yet checked, and the first call to
     * isGooglePlayservicesAvailable fills it for the life of the process.
     */
    private var googlePlayServicesAvailable: Boolean? = null

    var castDevice: String? = null
        private set
    private var doOnCastStart: (() -> Unit)? = null
    private var doOnCastEnded: (() -> Unit)? = null
    private var doOnTrackCompleted: (() -> Unit)? = null
    private var doOnSeekCompleted: (() -> Unit)? = null
    private var doOnPrepared: (() -> Unit)? = null
    /**
     * Last position in milliseconds from the receiver; it changes only while progressListener is
     * attached, which startCasting does.
     */
    var position: Long = 0L
        private set
    /**
     * Keeps doOnTrackCompleted from firing on every progress tick inside the final second.
     */
    private var trackCompletedSent = false

    /**
     * Tracks the start and end of cast sessions
     */
    internal val castListener: SessionManagerListener<CastSession> = object : CastListenerAdapter() {

        override fun onSessionStarted(session: CastSession, sessionId: String) {
            Log.d(TAG, "Cast Session started")
            doOnCastStart?.invoke()
            // The name is set after doOnCastStart runs, so that hook still sees the previous
            // value, which is null before the first session.
            castDevice = session?.castDevice?.friendlyName
        }

        override fun onSessionEnded(session: CastSession, error: Int) {
            Log.d(TAG, "Cast session ended")
            doOnCastEnded?.invoke()
            // Cleared after doOnCastEnded runs, so that hook can still read the departing device
            // name.
            castDevice = null
        }
    }

    /**
     * OnProgressListener for RemoteMediaClient
     */
    internal val progressListener = RemoteMediaClient.ProgressListener { position, duration ->
        this.position = position

        //When close to the end of the track, trigger the onTrackCompleted
        if (position >= (duration - 1000)) {
            // Fires once on entering the last 1000 ms of the track; later updates there are ignored
            // until progress moves back out of that window.
            if (!trackCompletedSent) {
                trackCompletedSent = true
                doOnTrackCompleted?.invoke()
            }
        } else {
            // Example with duration 180000: 179000 fires the hook, 179500 is ignored, and a seek
            // back to 60000 lands here and rearms it.
            trackCompletedSent = false
        }
    }

    /**
     * Sets up the cast button when Google Play Services is available.
     * @param castButton
     */
    fun prepareCastButton(castButton: MediaRouteButton) {
        if (isGooglePlayservicesAvailable()) {
            castButton.setDialogFactory(LogosMediaRouteDialogFactory())

            StrictModeUtil.relaxStrictMode {
                CastButtonFactory.setUpMediaRouteButton(ApplicationUtility.getApplicationContext(), castButton)
            }
        }
    }

    /**
     * Create our CastContext
     */
    fun initialise() {
        // Does nothing if services are missing or a context already exists; creation is
        // asynchronous and only logged, so callers are not told when casting becomes usable.
        if (isGooglePlayservicesAvailable() && CastContext.getSharedInstance() == null) {
            StrictModeUtil.relaxStrictMode {
                val applicationContext = ApplicationUtility.getApplicationContext()
                CastContext.getSharedInstance(applicationContext, Executors.newSingleThreadExecutor())
                    .addOnCompleteListener {
                        if (it.isSuccessful) Log.d(TAG, "Successfully initialised cast context")
                        else Log.e(TAG, "Failed to initialise cast context", it.exception)
                    }
            }
        }
    }

    /**
     * Close cast session
     */
    override fun release() {
        if (isGooglePlayservicesAvailable()) {
            launch(Main + defaultErrorHandler) {
                // The true argument asks the receiver to stop casting as well as ending the
                // sender's session.
                CastContext.getSharedInstance()?.sessionManager?.endCurrentSession(true)
            }
        }
    }

    /**
     * Events
     */

    fun setDoOnCastStart(doOnCastStart: () -> Unit) {
        this.doOnCastStart = doOnCastStart
    }

    fun setDoOnCastEnded(doOnCastEnded: () -> Unit) {
        this.doOnCastEnded = doOnCastEnded
    }

    fun setDoOnTrackCompleted(doOnTrackCompleted: () -> Unit) {
        this.doOnTrackCompleted = doOnTrackCompleted
    }

    fun setDoOnSeekCompleted(doOnSeekCompleted: () -> Unit) {
        this.doOnSeekCompleted = doOnSeekCompleted
    }

    fun setDoOnPrepared(doOnPrepared: () -> Unit) {
        this.doOnPrepared = doOnPrepared
    }

    /**
     * IAudioPlayer methods..
     */

    override fun play(trackInfo: TrackInfo, startPosition: Int, startPlaying: Boolean) {
        startCasting(trackInfo, startPosition, startPlaying)

        // The analytics event is sent even if no session exists and the load is dropped.
        TrackerUtility.sendEvent("Audio Player", "Broadcast Audio")
    }

    override fun setPlaybackSpeed(speed: Float) {
        launch(Main + defaultErrorHandler) {
            castClient()?.setPlaybackRate(speed.toDouble())
        }
    }

    override val isPlaying: Boolean get() {
        // Reports false when there is no session.
        return castClient()?.isPlaying ?: false
    }

    override fun pause() {
        castClient()?.pause()
    }

    override val currentPosition: Int get() {
        // Returns the cached progress value rather than asking the receiver, narrowed from Long to
        // Int.
        return position.toInt()
    }

    override val duration: Int get() {
        // Gives 1 rather than 0 when no client or stream duration is known.
        return castClient()?.streamDuration?.toInt() ?: 1
    }

    override fun seekTo(msec: Int) {
        launch(Main + defaultErrorHandler) {
            // The seek always resumes playback, even if the track was paused. The seek hook runs
            // on any result, success or failure.
            castClient()?.seek(MediaSeekOptions.Builder()
                    .setPosition(msec.toLong())
                    .setResumeState(MediaSeekOptions.RESUME_STATE_PLAY)
                    .setCustomData(null)
                    .build())
                    ?.setResultCallback { doOnSeekCompleted?.invoke() }
        }
    }

    /**
     * Private methods
     */

    /**
     * Start casting the audio
     */
    private fun startCasting(trackInfo: TrackInfo, currentPosition: Int, startPlaying: Boolean) {
        // Launched without Main, so building the request runs on the scope's own dispatcher; only
        // the client calls below switch to Main.
        launch(defaultErrorHandler) {
            val mediaLoadRequestData = MediaLoadRequestData.Builder()
                    .setMediaInfo(toMediaInfo(trackInfo))
                    .setAutoplay(startPlaying)
                    .setCurrentTime(currentPosition.toLong())
                    .build()

            // Load the media on the cast device and follow its progress
            withContext(Main) {
                // castClient is looked up again for each call, so a session that ends between them
                // just turns the calls into no-ops.
                castClient()?.load(mediaLoadRequestData)
                        ?.setResultCallback { doOnPrepared?.invoke() }

                // The one-second update interval matches the one-second completion window in
                // progressListener.
                castClient()?.addProgressListener(progressListener, 1000)
            }
        }
    }

    /**
     * audioUrl must be non-null; when called from startCasting, the exception from the null
     * assertion goes to defaultErrorHandler instead of the caller.
     */
    internal fun toMediaInfo(trackInfo: TrackInfo): MediaInfo {
        val castMediaMetadata = toCastMediaMetadata(trackInfo)

        // Define the MediaInfo object, which includes information about the audio file
        return MediaInfo.Builder(trackInfo.audioUrl!!)
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType(MPEG_AUDIO_TYPE)
                .setStreamDuration(trackInfo.durationMilliseconds.toLong())
                .setMetadata(castMediaMetadata)
                .build()
    }

    private fun toCastMediaMetadata(trackInfo: TrackInfo): MediaMetadata {
        val metaData = MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
        // The track title goes under the chapter key and the album title under the main title key.
        metaData.putString(MediaMetadata.KEY_CHAPTER_TITLE, trackInfo.trackTitle)
        metaData.putString(MediaMetadata.KEY_TITLE, trackInfo.albumTitle)
        metaData.addImage(WebImage(Uri.parse(trackInfo.albumArtUrl)))
        // Converts the zero-based index to a one-based track number, so index 0 becomes track 1.
        metaData.putInt(MediaMetadata.KEY_TRACK_NUMBER, trackInfo.trackIndex + 1)
        return metaData
    }

    private fun isGooglePlayservicesAvailable(): Boolean {
        if (googlePlayServicesAvailable == null) {
            // Any exception counts as unavailable, and that false is cached, so the check is never
            // retried.
            googlePlayServicesAvailable = try {
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ApplicationUtility.getApplicationContext()) == ConnectionResult.SUCCESS
            } catch (ex: Exception) {
                Log.e(TAG, "Error checking Google Play Services", ex)
                false
            }
        }
        return googlePlayServicesAvailable!!
    }

    private fun castClient(): RemoteMediaClient? {
        return if (isGooglePlayservicesAvailable()) {
            // Null when there is no shared context or no connected session.
            CastContext.getSharedInstance()?.sessionManager?.currentCastSession?.remoteMediaClient
        } else null
    }
}
