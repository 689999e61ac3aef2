/*
 * Supplies the cast framework's options: a media notification with four buttons, button presses
 * routed to LogosMediaIntentReceiver, a tap opening the product's main activity, and the receiver
 * app id.
 */
package com.solvolio.commonlogos.audio.cast

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.solvolio.commonlogos.CommonLogosServices
import com.solvolio.commonlogos.R

class LogosCastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        var buttonActions = listOf(MediaIntentReceiver.ACTION_REWIND,
            MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
            MediaIntentReceiver.ACTION_FORWARD, MediaIntentReceiver.ACTION_STOP_CASTING
        )
        // Indices into buttonActions for the compact notification: 1 is toggle playback and 3 is
        // stop casting, so reordering the list changes which buttons show there.
        var compatButtonActionsIndices = intArrayOf(1, 3)
        // The rewind and forward slots show previous and next icons because the receiver turns
        // those actions into track skips.
        val builder = NotificationOptions.Builder()
            .setActions(buttonActions, compatButtonActionsIndices)
            .setRewind10DrawableResId(R.drawable.ic_audio_previous)
            .setForward10DrawableResId(R.drawable.ic_audio_next)
            .setTargetActivityClassName(CommonLogosServices.getProductConfiguration().mainActivityClass.name)
        val notificationOptions = builder.build()
        val mediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .setMediaIntentReceiverClassName(LogosMediaIntentReceiver::class.java.name)
            .build()
        // The receiver app id comes from GOOGLE_DEFAULT_RECEIVER_ID.
        return CastOptions.Builder()
            .setReceiverApplicationId(GOOGLE_DEFAULT_RECEIVER_ID)
            .setCastMediaOptions(mediaOptions).build()
    }

    /**
     * No session providers beyond the cast one are added.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }
    companion object{
        private val GOOGLE_DEFAULT_RECEIVER_ID = "CC1AD845"
    }
}
