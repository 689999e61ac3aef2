/*
 * Builds the media notification for audio playback. Its transport buttons send intents to
 * LogosAudioService, and tapping it opens MainActivity. Constructing the factory creates the
 * notification channel and one NotificationCompat.Builder that both create methods reuse, so
 * whatever one build sets on it carries into the next. createInitialTemporaryNotification returns
 * a loading placeholder. createNotification first pushes the track metadata and position into
 * MediaSessionManager, then rebuilds a media-styled notification with previous, play-or-pause and
 * next actions.
 */
package com.solvolio.commonlogos.audio

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle

import com.solvolio.commonlogos.R
import com.solvolio.commonlogos.app.MainActivity
import com.solvolio.commonlogos.app.getString
import com.solvolio.core.utility.ApplicationUtility

class AudioNotificationFactory(
    private val audioInformationProvider: IAudioInformationProvider,
    private val mediaSessionManager: MediaSessionManager
) {

    private val context = ApplicationUtility.getApplicationContext()

    /**
     * Supplies the artwork used as the notification's large icon; a null cover leaves the
     * notification with no large icon.
     */
    interface IAudioInformationProvider {
        val albumCover: Bitmap?
    }

    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Every service intent here names LogosAudioService explicitly and uses request code 0. They
     * remain separate PendingIntents because their actions differ. FLAG_IMMUTABLE stops the
     * receiving side from changing their contents.
     */
    private val closeIntent =
        PendingIntent.getService(
            context, 0,
            Intent("com.solvolio.action.STOP").apply {
                component = ComponentName(context, LogosAudioService::class.java)
                `package` = ApplicationUtility.getPackageName()
            },
            PendingIntent.FLAG_IMMUTABLE,
        )
    private val previousIntent =
        PendingIntent.getService(
            context, 0,
            Intent("com.solvolio.action.ACTION_SKIP_BACK_TRACK").apply {
                component = ComponentName(context, LogosAudioService::class.java)
                `package` = ApplicationUtility.getPackageName()
            },
            PendingIntent.FLAG_IMMUTABLE,
        )

    private val playPauseIntent =
        PendingIntent.getService(
            context, 0,
            Intent("com.solvolio.action.TOGGLE_PLAYBACK").apply {
                component = ComponentName(context, LogosAudioService::class.java)
                `package` = ApplicationUtility.getPackageName()
            },
            PendingIntent.FLAG_IMMUTABLE,
        )
    private val pauseIntent =
        PendingIntent.getService(
            context, 0,
            Intent("com.solvolio.action.PAUSE").apply {
                component = ComponentName(context, LogosAudioService::class.java)
                `package` = ApplicationUtility.getPackageName()
            },
            PendingIntent.FLAG_IMMUTABLE,
        )

    private val nextIntent =
        PendingIntent.getService(
            context, 0,
            Intent("com.solvolio.action.ACTION_SKIP_FORWARD_TRACK").apply {
                component = ComponentName(context, LogosAudioService::class.java)
                `package` = ApplicationUtility.getPackageName()
            },
            PendingIntent.FLAG_IMMUTABLE,
        )

    /**
     * Tapping the notification body opens MainActivity with an extra asking it to navigate to the
     * READ feature.
     */
    private val contentIntent =
        PendingIntent.getActivity(
            context, 0,
            MainActivity.newIntent(context).apply {
                putExtra("NavigateToFeature", "READ")
                setPackage(ApplicationUtility.getPackageName())
            },
            PendingIntent.FLAG_IMMUTABLE,
        )

    /**
     * The channel must exist before any notification built on CHANNEL_ID is posted; creating it
     * during construction ensures that once the factory exists, the channel does too.
     */
    init {
        notificationManager.createNotificationChannel(
            NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT
            )
        )
    }

    /**
     * A single builder is shared by both create methods and every setter mutates it, so the style,
     * icon, text and actions from the last build stay until overwritten. setOnlyAlertOnce keeps
     * the repeated rebuilds from alerting again.
     */
    private val notificationBuilder =
        NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_app_notification)
            .setColor(context.resources.getColor(R.color.highlight_color_primary, null))
            .setOngoing(false)
            .setOnlyAlertOnce(true)
            .setContentIntent(contentIntent)

    /**
     * Play and pause both fire the toggle intent; only the icon and label differ, chosen from
     * isPlaying when the notification is built.
     */
    private val playAction =
        NotificationCompat.Action(
            R.drawable.ic_audio_play, getString(R.string.audio_play), playPauseIntent
        )
    private val pauseAction =
        NotificationCompat.Action(
            R.drawable.ic_audio_pause, getString(R.string.audio_pause), playPauseIntent
        )
    private val previousAction =
        NotificationCompat.Action(
            R.drawable.ic_audio_previous, getString(R.string.previous), previousIntent
        )
    private val nextAction =
        NotificationCompat.Action(R.drawable.ic_audio_next, getString(R.string.next), nextIntent)

    /**
     * Because the builder is shared, calling this after createNotification keeps that build's
     * style, large icon and actions; only the text changes to the loading string.
     */
    fun createInitialTemporaryNotification(): Notification =
        notificationBuilder
            .setContentText(getString(R.string.loading))
            .build()

    /**
     * When overrideTrackTitle is non-null, it replaces trackInfo.trackTitle in both the
     * notification text and the media session metadata.
     */
    fun createNotification(
        isPlaying: Boolean, trackInfo: TrackInfo, overrideTrackTitle: String?,
        currentAudioPosition: Int, playbackSpeed: Float
    ): Notification {
        val trackTitle = overrideTrackTitle ?: trackInfo.trackTitle
        return buildNotification(isPlaying, trackTitle, trackInfo, currentAudioPosition, playbackSpeed)
    }

    private fun buildNotification(
        isPlaying: Boolean,
        trackTitle: String,
        trackInfo: TrackInfo,
        currentAudioPosition: Int,
        playbackSpeed: Float
    ): Notification {
        // The session is updated before the build so that the MediaStyle linked to its token shows
        // this track and position.
        mediaSessionManager.updateMetadata(trackInfo, trackTitle)
        mediaSessionManager.updatePosition(currentAudioPosition, playbackSpeed)

        // Compact-view indices refer to actions in the order they are added below: 0 previous, 1
        // play/pause, 2 next. The collapsed view therefore shows play/pause and next.
        val mediaStyle = MediaStyle()
            .setShowActionsInCompactView(1, 2)
            .setMediaSession(mediaSessionManager.getSessionToken())

        // clearActions is required because the builder is reused; without it, each call would
        // append three more actions to those already present.
        return notificationBuilder
            .setStyle(mediaStyle)
            .setLargeIcon(audioInformationProvider.albumCover)
            .setContentText(trackTitle)
            .clearActions()
            .addAction(previousAction)
            .addAction(if (isPlaying) pauseAction else playAction)
            .addAction(nextAction)
            .build()
    }

    /**
     * CHANNEL_ID ties the builder to the channel created in init; CHANNEL_NAME is the label users
     * see for that channel.
     */
    companion object {
        private const val CHANNEL_ID = "LogosAudioChannel"
        private const val CHANNEL_NAME = "Logos audio channel"
    }
}
