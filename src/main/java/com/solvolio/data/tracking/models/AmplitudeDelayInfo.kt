/*
 * Pairs a session id with an elapsed delay value, serialized by Moshi's generated adapter.
 */
package com.solvolio.data.tracking.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AmplitudeDelayInfo (
    val sessionId: Long,
    val delayElapsed: Double
)
