/*
 * Holds the last committed session id, optional delay info and queued Amplitude events, and every
 * field has a default.
 */
package com.solvolio.data.tracking.models

import com.amplitude.core.events.BaseEvent
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DelaySendAmplitudeInfo (
    val lastCommittedSessionId: Long = -1,
    val delayInfo: AmplitudeDelayInfo? = null,
    val pendingEvents: List<BaseEvent>? = ArrayList()
)
