/*
 * Handles cast notification button presses by passing them to the shared AudioController instance.
 */
package com.solvolio.commonlogos.audio.cast

import android.util.Log
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.solvolio.commonlogos.TrackerUtility
import com.solvolio.commonlogos.audio.AudioController

class LogosMediaIntentReceiver : MediaIntentReceiver() {
    override fun onReceiveActionTogglePlayback(currentSession: Session) {
        Log.d("LogosMediaIntentReceiver", "onReceiveActionTogglePlayback")
        // Checked before toggling: the analytics play event is sent only when playback is about to
        // start, since the toggle changes the playing state.
        if (!AudioController.getInstance().isPlaying()) {
            TrackerUtility.sendEvent("Audio Player", "Play Audio", "player", "cast_device")
        }
        AudioController.getInstance().requestTogglePlayback()
    }

    /**
     * forwardStepMs is unused; the press becomes a track skip request rather than a seek.
     */
    override fun onReceiveActionForward(session: Session, forwardStepMs: Long) {
        Log.d("LogosMediaIntentReceiver", "onReceiveActionForward")
        AudioController.getInstance().requestSkipForwardTrack()
    }

    /**
     * Likewise, rewindStepMs is unused.
     */
    override fun onReceiveActionRewind(session: Session, rewindStepMs: Long) {
        Log.d("LogosMediaIntentReceiver", "onReceiveActionRewind")
        AudioController.getInstance().requestSkipBackTrack()
    }

}
