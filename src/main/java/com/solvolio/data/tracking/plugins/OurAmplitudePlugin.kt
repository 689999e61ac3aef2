/*
 * Runs as a Before-type plugin, renaming session_start and session_end to "Session Started" and
 * "Session Ended", which the delay plugin treats as latent types. Every event is logged under its
 * type and returned unchanged otherwise.
 */
package com.solvolio.data.tracking.plugins

import android.util.Log

import com.amplitude.core.Amplitude
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.EventPlugin
import com.amplitude.core.platform.Plugin

class OurAmplitudePlugin : EventPlugin {

    companion object {
        private const val TAG: String = "OurAmplitudePlugin"
    }

    override lateinit var amplitude: Amplitude

    override val type = Plugin.Type.Before

    override fun track(payload: BaseEvent): BaseEvent {
        when (payload.eventType) {
            "session_start" -> {
                // The event type is changed in place on the same payload object that is returned.
                payload.eventType = "Session Started"
                Log.i(TAG, "${payload.eventType} - ${payload.sessionId}")
                return payload
            }
            "session_end" -> {
                payload.eventType = "Session Ended"
                Log.i(TAG, "${payload.eventType} - ${payload.sessionId}")
                return payload
            }
            else -> {
                Log.i(TAG, payload.eventType)
                return payload
            }
        }
    }
}
